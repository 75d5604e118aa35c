/*
 * Shows a member profile card. The constructor inflates the profile layout into this LinearLayout
 * and binds its child views. Clicks on the telephone, cellphone and email buttons become
 * ProfileViewEvent values pushed through a PublishSubject, which callers reach through
 * getProfileViewEventObservable. Department and position pairs become inflated rows in
 * positionsContainer, and the name text size is chosen after layout from whether the name wraps
 * onto more than one line.
 */
package com.dorvitro.profile.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvitro.entity.Member;
import com.dorvitro.profile.ProfileDimens;
import com.dorvitro.profile.ProfileIds;
import com.dorvitro.profile.ProfileLayouts;
import com.dorvitro.profile.ProfileViewEvent;

import app.util.DisplayUtil;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Map;

public class ProfileView extends LinearLayout implements View.OnClickListener {

    private ImageView profileImage;
    private TextView nameText;
    private TextView infoText;
    private TextView telButton;
    private TextView emailButton;
    private TextView cellphoneButton;

    private ImageView onOffMarker;
    private TextView statusText;
    private TextView idText;
    private TextView titleText;
    private TextView detailText;
    private ViewGroup positionsContainer;
    private View divider;

    /**
     * Delivers only to observers that are subscribed when a click happens; earlier clicks are not
     * replayed.
     */
    private final PublishSubject<ProfileViewEvent> eventSubject = PublishSubject.create();

    public ProfileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's children to this view, which must happen before bindViews because
        // findViewById searches only this view's own hierarchy.
        inflate(context, ProfileLayouts.profile_view, this);
        bindViews();
    }

    /**
     * Inflated without a parent, so the caller must add it. The separator and title keep their
     * layout defaults unless title is non-empty, and an empty position leaves the name text as the
     * layout defines it.
     */
    private View createPositionRow(String position, String title) {
        View v = LayoutInflater.from(getContext()).inflate(ProfileLayouts.position_row, null, false);
        TextView nameTV = v.findViewById(ProfileIds.position_name);
        View separator = v.findViewById(ProfileIds.position_separator);
        TextView titleTV = v.findViewById(ProfileIds.position_title);
        if (TextUtils.isEmpty(position) == false) {
            nameTV.setText(position);
        }
        if (TextUtils.isEmpty(title) == false) {
            titleTV.setText(title);
            separator.setVisibility(VISIBLE);
            titleTV.setVisibility(VISIBLE);
        }
        return v;
    }

    private void updateNameTextSize() {
        // The line count comes from the laid-out text, which is why setProfileNameText defers this
        // call with post instead of running it right after setText.
        int lineCount = nameText.getLineCount();
        if (lineCount > 1) {
            // The pixel unit matches getDimensionPixelSize; without it, the pixel value would be
            // read as scaled units and grown by display density a second time.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(ProfileDimens.name_text_size_multi_line));
        } else {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(ProfileDimens.name_text_size_single_line));
        }
    }

    /**
     * Appends to positionsContainer without clearing it, so repeated calls add duplicate rows.
     * With two additional entries the container gains five children: the primary row, then a Space
     * and a row for each entry, in the map's iteration order.
     */
    private void setPositionsVisibility(Member member) {
        View primaryView = createPositionRow(member.getDepartment(), member.getPosition());
        positionsContainer.addView(primaryView);

        Map<String, String> additionalDepartmentToPosition = member.getAdditionalDepartmentToPosition();
        // A null map yields only the primary row. Each additional row is preceded by a Space of
        // minimum height DisplayUtil.dpToPx(2.0F).
        if(member.getAdditionalDepartmentToPosition() !=null) {
            for (Map.Entry<String, String> entry : additionalDepartmentToPosition.entrySet()) {
                View v = new Space(getContext());
                v.setMinimumHeight(DisplayUtil.dpToPx(2.0F));
                positionsContainer.addView(v);
                View view = createPositionRow(entry.getKey(), entry.getValue());
                positionsContainer.addView(view);
            }
        }
    }

    private void setProfileNameText(String profileName) {
        nameText.setText(profileName);
        nameText.post(this::updateNameTextSize);
    }

    public void bindViews() {
        profileImage = findViewById(ProfileIds.profile_image);
        nameText = findViewById(ProfileIds.name_text);
        infoText = findViewById(ProfileIds.info_text);
        telButton = findViewById(ProfileIds.tel_button);
        cellphoneButton = findViewById(ProfileIds.cellphone_button);

        onOffMarker = findViewById(ProfileIds.on_off_marker);
        emailButton = findViewById(ProfileIds.email_button);
        statusText = findViewById(ProfileIds.status_text);
        idText = findViewById(ProfileIds.id_text);

        titleText = findViewById(ProfileIds.title_text);
        positionsContainer = findViewById(ProfileIds.positions_container);
        detailText = findViewById(ProfileIds.detail_text);
        divider = findViewById(ProfileIds.divider);

        telButton.setOnClickListener(this);
        cellphoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than those of the three buttons emit nothing.
        int id = v.getId();
        if (id == ProfileIds.tel_button) {
            eventSubject.onNext(ProfileViewEvent.ACTION_TEL);
        } else if (id == ProfileIds.cellphone_button) {
            eventSubject.onNext(ProfileViewEvent.ACTION_CELLPHONE);
        } else if (id == ProfileIds.email_button) {
            eventSubject.onNext(ProfileViewEvent.ACTION_EMAIL);

        }
    }

    public ImageView getOnOffMarker() {
        return onOffMarker;
    }

    public Observable<ProfileViewEvent> getProfileViewEventObservable() {
        // hide() returns an Observable that cannot be cast back to the subject, so callers can
        // subscribe but cannot push events.
        return eventSubject.hide();
    }

}
