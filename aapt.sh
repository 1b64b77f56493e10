#!/usr/bin/env bash
# Unpacks the AndroidX aars (classes into target/classes, Robolectric's own into target/test-classes),
# patches the library resources that aapt v1 rejects, and runs aapt once: R.java for the app and for
# each library package, and the resource apk that Robolectric reads.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aapt"
rm -rf "$target/aar-x" && mkdir -p "$target/aar-x"

unpack() { # aar, classes folder
  local dir=$target/aar-x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null; done
  return 0
}

resources=() packages=()
for aar in "$target"/aar/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$target/aar-x/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    resources+=(-S "$dir/res")
  fi
done
for aar in "$target"/test-aar/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resources[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/aapt/res.apk"
