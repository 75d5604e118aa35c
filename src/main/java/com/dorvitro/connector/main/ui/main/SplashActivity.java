package com.dorvitro.connector.main.ui.main;

import app.account2.PlayStoreChecker;
import app.account2.StringUtils;

import app.util.EdgeToEdgeHelper;

import resource.PushKeys;
import resource.StringRes2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cynovio.android.CynoVioSdk;
import com.pridalio.android.toastappbase.launching.BaseLaunching;
import com.pridalio.android.toastappbase.launching.BaseLaunchingInfo;
import com.pridalio.android.toastappbase.launching.BaseLaunchingResult;
import com.pridalio.android.toastappbase.launching.RemoteConfig;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.log.LogLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * 앱 시작 시 가장 먼저 실행되는 화면(Splash)을 담당하는 Activity.
 * Toast Launching SDK를 초기화하고, 원격 설정 정보에 따라 업데이트 및 공지사항 표시를 수행한다.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static bridge so SplashNavigator can build the intent while createMainIntent stays private.
     */
    static Intent getMainIntent(SplashActivity splashActivity) {
        return splashActivity.createMainIntent();
    }

    private Intent createMainIntent() {
        final Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);

        // 앱 외부에서 intent 를 통해 전달된 정보가 있는 경우 전달한다.
        final Intent intent = getIntent();
        if (intent != null) {
            // Copied even when absent. A null value reaches MainActivity, which treats it as no
            // tenant.
            mainIntent.putExtra("EXTRA_KEY_TENANT_ID", intent.getStringExtra("EXTRA_KEY_TENANT_ID"));
        }

        return mainIntent;
    }

    /**
     * 업데이트 다이얼로그가 이미 표시 중인지 여부를 나타내는 플래그.
     */
    private boolean updateDialogShowing = false;

    /**
     * 공지사항 다이얼로그가 이미 표시 중인지 여부를 나타내는 플래그.
     */
    private boolean noticeDialogShowing = false;

    /**
     * 권장 업데이트 다이얼로그가 이미 표시 중인지 여부를 나타내는 플래그.
     */
    private boolean recommendedDialogShowing = false;

    /**
     * 업데이트 또는 공지사항 처리 후 분기를 콜백으로 전달하기 위한 인터페이스.
     */
    public interface LaunchCallback {

        /**
         * SplashActivity 완료 후 MainActivity로 이동하도록 처리한다.
         */
        void onProceed();

        /**
         * 공지사항 다이얼로그를 닫은 뒤의 처리를 수행한다.
         */
        void onFinish();

        /**
         * 스토어를 열 수 없는 경우 업데이트 정보를 전달하기 위한 콜백.
         *
         * @param latestVersion     최신 버전 문자열
         * @param updateUrlChina    중국 지역용 업데이트 URL
         * @param forced      강제 업데이트 여부
         */
        void onDialogAction(String latestVersion, String updateUrlChina, boolean forced);
    }

    /**
     * With the Play Store present, openStore runs and finishes this activity. Otherwise the
     * callback gets forced set to true.
     */
    private void onUpdateConfirmed(Activity activity, String universalUpdateUrl, LaunchCallback callback,
                                   String latestVersion, String updateUrlChina, DialogInterface dialog, int which) {
        if (PlayStoreChecker.isPlayStoreInstalled(activity)) {
            openStore(activity, universalUpdateUrl);
        } else if (callback != null) {
            callback.onDialogAction(latestVersion, updateUrlChina, true);
        }
    }

    /**
     * Cleared on every dismiss, so a later checkAndProceed can show the dialog again.
     */
    private void onUpdateDismissed(DialogInterface dialog) {
        updateDialogShowing = false;
    }

    /**
     * The activity is finished whether or not a viewer opened, and no callback runs, so the main
     * screen is never started from here.
     */
    private static void openNoticeUrl(String url, Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ane) {
            BaseLog.w("anpe is occurred. url : " + url);
        } finally {
            activity.finish();
        }
    }

    /**
     * While maintaining, the app closes without reaching the main screen. Otherwise onFinish
     * continues.
     */
    private static void onNoticeCancel(boolean maintaining, Activity activity, LaunchCallback callback, DialogInterface dialog, int which) {
        if (maintaining) {
            activity.finish();
        } else if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Same rule as onNoticeCancel, used when the notice has no URL.
     */
    private static void onNoticeClose(boolean maintaining, Activity activity, LaunchCallback callback, DialogInterface dialog, int which) {
        if (maintaining) {
            activity.finish();
        } else if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Same as onUpdateConfirmed, except forced is false.
     */
    private void onRecommendedUpdateConfirmed(Activity activity, String universalUpdateUrl, LaunchCallback callback,
                                              String latestVersion, String updateUrlChina, DialogInterface dialog, int which) {
        if (PlayStoreChecker.isPlayStoreInstalled(activity)) {
            openStore(activity, universalUpdateUrl);
        } else if (callback != null) {
            callback.onDialogAction(latestVersion, updateUrlChina, false);
        }
    }

    /**
     * The postponement is recorded before proceeding.
     */
    private static void onPostponeClicked(BaseLaunchingInfo baseLaunchingInfo, LaunchCallback callback, DialogInterface dialog, int which) {
        BaseLaunching.instance.postpone(baseLaunchingInfo);

        if (callback != null) {
            callback.onProceed();
        }
    }

    private void onRecommendedDismissed(DialogInterface dialog) {
        recommendedDialogShowing = false;
    }

    /**
     * Back or an outside tap proceeds like postpone, but without calling postpone.
     */
    private static void onRecommendedCanceled(LaunchCallback callback, DialogInterface dialog) {
        if (callback != null) {
            callback.onProceed();
        }
    }

    private void showRequiredUpdateDialog(Activity activity, @NonNull BaseLaunchingInfo baseLaunchingInfo, LaunchCallback callback) {
        final String latestVersion = baseLaunchingInfo.getLatestVersion();
        final String universalUpdateUrl = baseLaunchingInfo.getUpdateUrl();
        final String updateUrlChina = baseLaunchingInfo.getUpdateUrlForChina();

        // Guards against stacking dialogs, because checkAndProceed runs on every onStart.
        if (updateDialogShowing) {
            return;
        } else {
            updateDialogShowing = true;
        }

        // Not cancelable, so the only way out is the update button, which either finishes via
        // openStore or hands off to the callback.
        new AlertDialog.Builder(activity)
                .setTitle(StringRes2.update_required_title)
                .setMessage(StringRes2.update_required_text)
                .setPositiveButton(StringRes2.update,
                        (dialog, which) -> onUpdateConfirmed(activity, universalUpdateUrl, callback, latestVersion, updateUrlChina, dialog, which))
                .setOnDismissListener(dialog -> onUpdateDismissed(dialog))
                .setCancelable(false)
                .show();
    }

    private void showNoticeDialog(Activity activity, String message, String url, boolean maintaining, LaunchCallback callback) {
        // Nothing shown here clears this flag, so a notice appears at most once per activity
        // instance.
        if (noticeDialogShowing) {
            return;
        } else {
            noticeDialogShowing = true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message);

        // A URL adds a button that opens it. Without one there is a single close button.
        if (StringUtils.isNotEmpty(url)) {
            builder.setPositiveButton(StringRes2.notice_agree, (dialog, which) -> openNoticeUrl(url, activity, dialog, which))
                    .setNegativeButton(StringRes2.close, (dialog, which) -> onNoticeCancel(maintaining, activity, callback, dialog, which));
        } else {
            builder.setPositiveButton(StringRes2.close, (dialog, which) -> onNoticeClose(maintaining, activity, callback, dialog, which));
        }

        builder.setCancelable(false);
        builder.create().show();
    }

    private void showRecommendedUpdateDialog(Activity activity, BaseLaunchingInfo baseLaunchingInfo, LaunchCallback callback) {
        final String latestVersion = baseLaunchingInfo.getLatestVersion();
        final String universalUpdateUrl = baseLaunchingInfo.getUpdateUrl();
        final String updateUrlChina = baseLaunchingInfo.getUpdateUrlForChina();

        if (recommendedDialogShowing) {
            return;
        } else {
            recommendedDialogShowing = true;
        }

        // Cancelable. Cancelling proceeds through the cancel listener, and the dismiss listener
        // then clears the flag.
        new AlertDialog.Builder(activity)
                .setTitle(StringRes2.update_recommanded_title)
                .setMessage(StringRes2.update_recommanded_text)
                .setPositiveButton(StringRes2.update,
                        (dialog, which) -> onRecommendedUpdateConfirmed(activity, universalUpdateUrl, callback, latestVersion, updateUrlChina, dialog, which))
                .setNegativeButton(StringRes2.postpone,
                        (dialog, which) -> onPostponeClicked(baseLaunchingInfo, callback, dialog, which))
                .setOnDismissListener(dialog -> onRecommendedDismissed(dialog))
                .setCancelable(true)
                .setOnCancelListener(dialog -> onRecommendedCanceled(callback, dialog))
                .show();
    }

    /**
     * 전송할 로그 레벨을 Remote Config 에서 조회하여 반환한다.
     *
     * @param remoteConfig RemoteConfig 객체
     * @return Remote Config 로부터 얻어온 로그 레벨
     */
    private LogLevel resolveLogLevel(RemoteConfig remoteConfig) {
        // The value is matched against LogLevel ordinals. For example, 0 selects the first
        // declared constant, so reordering LogLevel changes the mapping.
        final long logLevelDefault = remoteConfig.getLong("launching.custom.androidClient.logLevel");

        for (LogLevel logLevel : LogLevel.values()) {
            if (logLevel.ordinal() == logLevelDefault) {
                return logLevel;
            }
        }

        // Used when no ordinal matches, such as for negative or too-large values.
        return LogLevel.WARN;
    }

    /**
     * 현재 설정된 원격 업데이트 상태를 확인하고 적절한 다이얼로그 또는 화면 이동 절차를 진행한다.
     * {@code SplashNavigator}를 콜백으로 사용하여 화면 전환을 수행한다.
     */
    private void checkLaunchingStatus() {
        // 앱 실행 중 Launching 의 체크 여부에 따라 로직을 수행 후 결과를 콜백으로 전달한다.
        this.checkAndProceed(this, new SplashNavigator(this));
    }

    /**
     * Tries the given URL, then the market scheme, then the web store page. finish runs in every
     * case.
     */
    public void openStore(Activity activity, String url) {
        try {
            // 업데이트 URL 을 처리할 앱이 없을 수 있으므로 try-catch 로 묶어둔다.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            try {
                // 구글스토어 intent 를 날린다.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorvitro.connector")));
            } catch (final Exception e1) {
                // 웹 Play 스토어 페이지로 이동하는 intent 를 날린다.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dorvitro.connector")));
            }
        } finally {
            activity.finish();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Launching must be initialised before getRemoteConfig is used below and in onStart.
        String toastLaunchingAppKey = PushKeys.getToastLaunching();
        BaseLaunching.instance.init(this.getApplication(), toastLaunchingAppKey);

        // NHN Cloud SDK 초기화
        List<String> modules = new ArrayList<String>();
        modules.add("appDetail");
        CynoVioSdk.g(modules);

        // Remote Config 에서 조회한 로그 레벨을 전송 로그 레벨로 설정한다.
        BaseLog.setSendLogLevel(resolveLogLevel(BaseLaunching.getRemoteConfig()));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posting defers the check until onStart has returned. It runs on every start.
        new Handler(Looper.getMainLooper()).post(this::checkLaunchingStatus);
    }


    /**
     * 설정된 원격 업데이트 상태(RemoteConfig)를 조회하여 필수 업데이트, 권장 업데이트, 공지사항 여부에 따라
     * 다이얼로그 표시 및 화면 전환을 진행한다.
     * 업데이트나 공지가 없는 경우 {@link LaunchCallback#onProceed()}를 즉시 호출하여 다음 화면으로 넘어간다.
     *
     * @param activity 위치할 액티비티
     * @param callback 처리 완료 후 분기를 전달할 콜백
     */
    public void checkAndProceed(@NonNull Activity activity, @NonNull SplashActivity.LaunchCallback callback) {
        // Both are read before the null check, so checkUpdate runs even when no info exists.
        final BaseLaunchingInfo baseLaunchingInfo = BaseLaunching.getRemoteConfig().getBaseLaunchingInfo();
        final BaseLaunchingResult baseLaunchingResult = BaseLaunching.instance.checkUpdate();

        if (baseLaunchingInfo == null) {
            // 설정 정보가 없는 경우 바로 메인으로 이동
            callback.onProceed();
            return;
        }

        // ✅ Notice Dialog (업데이트 여부 무관하게 먼저 체크)
        if (baseLaunchingResult.hasNotice()) {
            // A notice takes precedence: no update dialog is shown in the same pass.
            final String message = baseLaunchingInfo.getNotice().getLocalizedMessage(activity);
            final String url = baseLaunchingInfo.getNotice().getLocalizedUrl(activity);
            final boolean maintaining = baseLaunchingInfo.getNotice().isMaintaining();

            showNoticeDialog(activity, message, url, maintaining, callback);
            return; // 🚫 여기서 종료 (업데이트 다이얼로그 안 띄움)
        }

        // ✅ Update Logic
        switch (baseLaunchingResult) {
            case Required:
                showRequiredUpdateDialog(activity, baseLaunchingInfo, callback);
                break;

            case Recommended:
                showRecommendedUpdateDialog(activity, baseLaunchingInfo, callback);
                break;

            // Covers every other result, so the app proceeds straight to the main screen.
            default:
                // 업데이트도 없고, notice 도 노출되지 않는 경우
                callback.onProceed();
                break;
        }
    }
}
