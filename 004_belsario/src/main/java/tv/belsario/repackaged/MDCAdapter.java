/*
 * Declares string key-value operations, plus whole-map get and set through overloads of a.
 */
package tv.belsario.repackaged;

import java.util.Map;

public interface MDCAdapter {

    void a(String key, String val);

    String a(String key);

    void remove(String key);

    void clear();

    Map<String, String> a();

    void a(Map<String, String> contextMap);

}
