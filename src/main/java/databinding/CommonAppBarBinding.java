/*
 * Binds the app bar's views once common_app_bar has been inflated into a parent. The layout's
 * children land directly in that parent, so the parent itself is the binding's root and every
 * lookup searches from it. Fields are resolved once in the constructor. A @NonNull field still
 * comes out null if its id is absent from the parent's tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorvitro.common.ui.view.appbar.AppBarMenu;
import com.dorvitro.connector.R;

/**
 * View binding of the app bar (layout common_app_bar, merged into CommonAppBar): the left button,
 * the titles, the right text button, the menus and an extra view.
 */
public final class CommonAppBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppBarMenu leftBtn;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView subTitleUpper;
    @NonNull
    public final TextView rightBtn;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final View extraView;

    private CommonAppBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Lookups go depth first through the parent's whole tree, so the first view with a
        // matching id wins.
        this.leftBtn = rootView.findViewById(R.id.leftBtn);
        // the left menu holds a title of its own: the bar's title is the one of the title column
        this.title = rootView.findViewById(R.id.titleLayout).findViewById(R.id.title);
        this.subTitle = rootView.findViewById(R.id.subTitle);
        this.subTitleUpper = rootView.findViewById(R.id.subTitleUpper);
        this.rightBtn = rootView.findViewById(R.id.rightBtn);
        this.menuLayout = rootView.findViewById(R.id.menuLayout);
        this.extraView = rootView.findViewById(R.id.extraView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonAppBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                              boolean attachToParent) {
        // a merge layout can only be inflated attached to its parent
        inflater.inflate(R.layout.common_app_bar, parent, true);
        // The parent, not a freshly inflated view, becomes the root. If the parent already held
        // views with these ids, they could be found ahead of the app bar's own views.
        return new CommonAppBarBinding(parent);
    }
}
