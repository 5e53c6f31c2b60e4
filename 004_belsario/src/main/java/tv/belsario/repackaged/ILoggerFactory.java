/*
 * Declares one lookup that takes a name and returns a p7.
 */
package tv.belsario.repackaged;

public interface ILoggerFactory {

    p7 a(String name);
}
