// Stand-in for the Firebase ktx receiver object (com.google.firebase.ktx.Firebase), under the name SettingActivity
// passes to app.analytics.AnalyticsHolder.get. Not a fragment.
package app.dialog;

public final class ToolDialogFragment {
    public static final ToolDialogFragment INSTANCE = new ToolDialogFragment();

    private ToolDialogFragment() {
    }
}
