// Stand-in for the support library's android.support.v4.app.DialogFragment, which no registry
// serves. It is the framework's android.app.DialogFragment (setStyle, STYLE_NO_TITLE, dismiss,
// onCreateDialog come from there), plus show() with a support FragmentTransaction.
// It is not a support Fragment: the app never uses one as such.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction.transaction, tag);
    }
}
