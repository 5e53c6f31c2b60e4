// Stand-in for AndroidX AppCompat's ActionBar (the AAR is not served): the card host hides it; here
// it hands that on to the framework's own action bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar frameworkActionBar;

    ActionBar(android.app.ActionBar frameworkActionBar) {
        this.frameworkActionBar = frameworkActionBar;
    }

    public void hide() {
        frameworkActionBar.hide();
    }
}
