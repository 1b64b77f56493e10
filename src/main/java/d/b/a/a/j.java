/*
 * Empty deprecated interface; classes in this package cast its instances to concrete listener
 * types.
 */
package d.b.a.a;

@Deprecated
public interface j {
}
