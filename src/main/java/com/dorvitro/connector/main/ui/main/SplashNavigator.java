/*
 * Handles SplashActivity's launch outcomes. Proceeding, or closing a notice, starts MainActivity
 * with the forwarded tenant extra and then finishes the splash.
 */
package com.dorvitro.connector.main.ui.main;

/**
 * SplashActivity 에서 다양한 상태에 따른 네비게이션을 처리하는 콜백 구현 클래스
 */
class SplashNavigator implements SplashActivity.LaunchCallback {

    final SplashActivity splashActivity;

    SplashNavigator(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onProceed() {
        splashActivity.startActivity(SplashActivity.getMainIntent(splashActivity));
        splashActivity.finish();
    }

    @Override
    public void onFinish() {
        splashActivity.startActivity(SplashActivity.getMainIntent(splashActivity));
        splashActivity.finish();
    }

    @Override
    public void onDialogAction(String latestVersion, String updateUrlChina, boolean forced) {
        // Opens no screen. The splash only closes, and the version and URL go unused.
        splashActivity.finish();
    }
}
