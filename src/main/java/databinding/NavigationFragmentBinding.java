/*
 * Inflates navigation_fragment and resolves the header, title and container from the inflated
 * root. The header is wrapped in its own Header class whose lookup starts at the header view, so
 * its navigationButton is searched only inside that header. Views are looked up once at
 * construction, and the binding holds no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvitro.connector.R;

/**
 * View binding of the navigation drawer fragment (layout navigation_fragment): the header with its navigation
 * button, the title and the content container.
 */
public final class NavigationFragmentBinding implements ViewBinding {
    /**
     * The header row (an included part of the layout) with its navigation button.
     */
    public static final class Header {
        @NonNull
        public final View navigationButton;

        Header(@NonNull View headerView) {
            // If the header lacks this id, the field is null despite @NonNull.
            this.navigationButton = headerView.findViewById(R.id.navigationButton);
        }
    }

    @NonNull
    private final View rootView;
    @NonNull
    public final Header header;
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout container;

    private NavigationFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // When no view has the header id, findViewById returns null and Header's constructor
        // throws NullPointerException.
        this.header = new Header(rootView.findViewById(R.id.header));
        this.title = rootView.findViewById(R.id.title);
        this.container = rootView.findViewById(R.id.container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing the parent with attachToRoot false still lets it supply layout params for the
        // XML root. Attaching is then done by hand, and only when both asked for and possible. A
        // null parent with attachToParent true therefore leaves the view detached.
        View root = inflater.inflate(R.layout.navigation_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new NavigationFragmentBinding(root);
    }
}
