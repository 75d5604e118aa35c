package com.dorvitro.connector.main.ui.main;

import com.bumptech.glide.request.target.Target;

import common.CommonStrings;

import app.util.TextUtil2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.dorvitro.common.ui.view.ProfileIcon;
import com.pridalio.android.toastappbase.log.BaseLog;

import resource.AccountUtils;
import resource.ColorRes2;
import resource.DimenRes;
import resource.DrawableRes2;
import resource.LayoutRes;
import resource.ViewIds;

/**
 * 계정 목록에서 개별 계정을 표현하는 View 클래스.
 * 계정의 이름, 프로필 아이콘, 그리고 동기화 상태(동기화 중, 완료, 미동기화 등)를 시각적으로
 * 표시한다. 프로필 이미지는 {@link ProfileIcon}을 통해 로드되며,
 * 동기화 상태에 따라 아이콘과 회전 애니메이션이 제어된다. 사용자가 비활성화된 계정은 텍스트와 UI 상태로 구분된다.
 */
public class AccountItemView extends LinearLayout {

    /**
     * 계정 프로필 이름을 표시하는 TextView.
     */
    private TextView titleText;

    /**
     * 동기화 진행 중 상태를 나타내는 회전 아이콘.
     */
    private ImageView syncIcon;

    /**
     * 동기화 완료 상태를 나타내는 체크 아이콘.
     */
    private ImageView doneIcon;

    /**
     * 사용자 프로필 이미지를 로드하는 커스텀 ImageView.
     */
    private ProfileIcon profileIcon;

    /**
     * 딜레이 후 동기화 완료 상태로 전환하기 위한 핸들러와 메시지 ID.
     */
    Handler handler;
    /**
     * Must stay a final int set from a literal so it can serve as a case label in handleMessage.
     * SYNCING removes pending messages with this code.
     */
    final int syncMessageWhat = 100005;

    /**
     * XML 없이 코드에서 생성 시 호출되는 생성자.
     * 기본 레이아웃 초기화를 수행한다.
     *
     * @param context UI 컨텍스트
     */
    public AccountItemView(Context context) {
        super(context);
        // Runs before any bind or setSyncState call, because both use the views and handler that
        // initView assigns.
        initView();
    }

    /**
     * 프로필 이미지를 로드한다.
     * 기본 프로필 아이콘, 대체 텍스트, 아이콘 색 등을 설정하며
     * URL이 있는 경우 {@link ProfileIcon#setProfile}을 호출하여 비동기 로딩을 수행한다.
     *
     * @param profileImageUrl    프로필 이미지 URL
     * @param defaultTextForIcon 아이콘에 표시할 기본 텍스트 (문자열).
     * @param defaultTextColor   기본 텍스트 색상.
     */
    private void loadProfileIcon(String profileImageUrl, String defaultTextForIcon, String defaultTextColor) {
        // These are resolved before the URL check, so a missing dimension resource fails even when
        // no image is loaded.
        final int imageSize = getContext().getResources().getDimensionPixelSize(DimenRes.profile_icon_size);
        final int defaultDrawableResId = DrawableRes2.default_profile;
        final int colorIndex = ColorRes2.profile_icon_color;

        // A null or empty URL loads nothing, and the icon keeps whatever it showed last.
        if (TextUtils.isEmpty(profileImageUrl)) {
            return;
        }

        profileIcon.setProfile(
                profileImageUrl,
                imageSize,
                defaultDrawableResId,
                colorIndex,
                defaultTextForIcon,
                defaultTextColor,
                AccountUtils.getBuildInfo(),
                new ProfileIcon.ProfileLoadListener() {

                    @Override
                    public void onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load is only logged. Any fallback drawing comes from the
                        // defaults passed to loadImage.
                        BaseLog.d(String.format("AccountItemView ivProfile  onLoadFailed(%s, %s, %s)",
                                profileImageUrl, defaultTextForIcon, defaultTextColor), e);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource) {
                    }


                });
    }

    /**
     * 계정 동기화 상태를 정의하는 열거형(enum).
     * 각 상태는 UI의 동기화 아이콘, 완료 아이콘 표시 여부를 결정한다.
     */
    public enum SyncState {

        /**
         * 동기화되지 않은 상태.
         */
        NOT_SYNC("NOT_SYNC"),

        /**
         * 동기화 진행 중 상태.
         */
        SYNCING("SYNCING"),

        /**
         * 동기화 완료 상태.
         */
        DONE("DONE");


        private final String state;

        /**
         * The string is used only by toString.
         */
        SyncState(String state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // This yields for example "SyncState{state='DONE'}", not the bare constant name, so
            // compare states with == or name().
            return "SyncState{" +
                    "state='" + state + '\'' +
                    '}';
        }
    }

    /**
     * 내부 View를 초기화한다.
     */
    private void initView() {

        // 해당 view XML을 이 LinearLayout 에 inflate 한다.
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_account_item, this, true);

        // LayoutParams 설정
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // 선택 가능한 리플 배경 적용
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the final drawable, so it can be passed straight
        // to setBackgroundResource.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        setBackgroundResource(typedValue.resourceId);

        titleText = findViewById(ViewIds.text_title);

        syncIcon = findViewById(ViewIds.image_sync);
        doneIcon = findViewById(ViewIds.image_sync_done);

        profileIcon = findViewById(ViewIds.profile_icon);

        // 동기화 완료 아이콘 지연 표시용 핸들러 생성
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread one second after a DONE call, unless a SYNCING call
                // removed the message first.
                switch (msg.what) {
                    case syncMessageWhat:
                        getDoneIcon().setVisibility(VISIBLE);
                        getSyncIcon().clearAnimation();
                        getSyncIcon().setVisibility(GONE);
                        getSyncIcon().setVisibility(GONE);
                        break;
                }
            }
        };

        // 기본 상태로 초기화
        setSyncState(SyncState.NOT_SYNC);
    }

    /**
     * 계정 정보를 바인딩한다.
     *
     * @param username           사용자명
     * @param nickname           닉네임
     * @param userId             사용자 ID
     * @param profileImageUrl    프로필 이미지 URL
     * @param defaultTextForIcon 기본 텍스트
     * @param defaultTextColor   기본 텍스트 색상 코드
     * @param disabled           계정이 비활성화 상태인 경우 true
     */
    public void bind(String username, String nickname, String userId, String profileImageUrl,
                     String defaultTextForIcon, String defaultTextColor, boolean disabled) {
        // Only the title's enabled state changes. The row's own state is left as it was.
        this.titleText
                .setEnabled(!disabled);

        StringBuilder sb = new StringBuilder();
        // Both nickname and userId must be non-empty. For example, "kim" and "u1" give "kim u1".
        // Otherwise username is used, and a null username is appended as "null".
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userId)) {
            sb.append(nickname + " " + userId);
        } else {
            sb.append(username);
        }

        // The suffix is appended after a space, so it follows whichever name was chosen.
        if (disabled) {
            sb.append(" " + TextUtil2.getString(CommonStrings.disabled_suffix));
        }

        this.titleText
                .setText(sb.toString());

        // Loading happens last and may finish later, after the title is already shown.
        loadProfileIcon(profileImageUrl, defaultTextForIcon, defaultTextColor);
    }

    /**
     * 계정의 동기화 상태를 설정한다.
     * <p>
     * - {@link SyncState#NOT_SYNC}: 동기화 안됨.<br>
     * - {@link SyncState#SYNCING}: 동기화 중.<br>
     * - {@link SyncState#DONE}: 동기화 완료.<br>
     *
     * @param syncState 설정할 동기화 상태
     */
    public void setSyncState(SyncState syncState) {
        // A null state throws NullPointerException, because a switch on an enum reads its ordinal.
        switch (syncState) {
            case NOT_SYNC:
                this.syncIcon.setVisibility(GONE);
                this.doneIcon.setVisibility(GONE);
                break;

            case SYNCING:
                // Cancels a pending DONE so a check mark scheduled earlier cannot hide a sync that
                // has restarted.
                handler.removeMessages(syncMessageWhat);
                // If the spinner is already showing, the running animation is left alone, so
                // repeated SYNCING calls do not restart the rotation from 0.
                if (syncIcon.getVisibility() == VISIBLE) {
                    return;
                }

                doneIcon.setVisibility(GONE);
                syncIcon.setVisibility(VISIBLE);
                // 0 to -360 degrees turns counter-clockwise around the icon's centre, at one full
                // turn per 1000 ms, repeating forever.
                Animation rotate = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatMode(Animation.RESTART);
                rotate.setRepeatCount(Animation.INFINITE);
                syncIcon.startAnimation(rotate);

                break;

            case DONE:
                // DONE changes nothing at once. The check mark appears after 1000 ms, and each
                // DONE call queues another message.
                handler.sendEmptyMessageDelayed(syncMessageWhat, 1000);
                break;
        }
    }

    private ImageView getSyncIcon() {
        return syncIcon;
    }

    private ImageView getDoneIcon() {
        return doneIcon;
    }
}
