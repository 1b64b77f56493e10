/*
 * Declares an abstract method b taking an e_2, and a boolean a.
 */
package d.b.a.a;

public abstract class c_2 {

    public abstract void b(e_2 listener);

    public abstract boolean a();

}
