/*
 * Declares four name-keyed methods: two return e8, two return boolean.
 */
package tv.belsario.repackaged;

public interface IMarkerFactory {

    e8 b(String name);

    boolean c(String name);

    boolean a(String name);

    e8 d(String name);
}
