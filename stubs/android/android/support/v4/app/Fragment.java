// Stand-in for the support library's android.support.v4.app.Fragment, which no registry serves.
// It is the framework's android.app.Fragment: getActivity(), getContext(), getArguments(),
// setArguments() and the lifecycle callbacks come from there. getActivity() returns the host
// android.app.Activity, which the app casts to its AppCompatActivity subclasses.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
