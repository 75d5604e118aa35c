/*
 * Base for the launching-check tasks: an AsyncTask whose subclasses fetch the response.
 * parsePayload then turns the JSON into a BaseLaunchingInfo, validates it and decides between
 * maintenance, a required update, a recommended update or nothing. Version strings are normalized
 * to Long codes so they compare numerically. Popup and notice reminders are throttled by
 * timestamps read from Preferences. Results are left in the protected fields launchingResult,
 * launchingInfo and launchingError, so parsePayload must run before a subclass reads them;
 * toLaunchingError maps HTTP and network exceptions to BaseLaunchingError values.
 */
package com.pridalio.android.toastappbase.launching;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pridalio.android.toastappbase.httpclient.HttpException;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Launching SDK Java 용 HTTP 요청을 보내 응답값을 처리하기 위한 클래스
 */
abstract class LaunchingSubscriber extends AsyncTask<Object, Integer, HttpResponse> {

    /**
     * Parsed from the androidClient object; parsePayload resets it to null before each parse.
     */
    protected BaseLaunchingInfo launchingInfo;
    /**
     * Set only when applyPayload gets past validation; parsePayload does not reset it, so a null
     * here after parsing means a failure recorded in launchingError.
     */
    protected BaseLaunchingResult launchingResult;
    /**
     * Holds the error for a failed payload or version check, with the reason attached through
     * setMsg.
     */
    protected BaseLaunchingError launchingError;
    /**
     * Must be assigned by the subclass constructor; isWithinInterval reads reminder timestamps
     * from it.
     */
    protected Preferences preferences;
    protected String logTag = "Launching";
    /**
     * The app's own version string, normalized in validateVersions and compared against the
     * server's versions.
     */
    protected String currentVersion;

    /** JSON Parser */
    protected final Gson gson = new Gson();
    /**
     * Written by validateVersions and read by evaluateResult, so validation must succeed before
     * the comparisons run.
     */
    private Long latestVersionCode;
    private Long minimumVersionCode;
    private Long currentVersionCode;

    /**
     * 버전 정보 및 응답값을 비교하여 BaseLaunchingResult 값을 설정한다.
     *
     * @return Launching API 결과값
     */
    private BaseLaunchingResult evaluateResult(final BaseLaunchingInfo launchingInfo) {
        // A failed check returns null, which leaves launchingResult null so the subclass reports
        // launchingError.
        if (!validateVersions(launchingInfo)) {
            return null;
        }

        BaseLaunchingResult resultState;

        final boolean isRequiredUpdate = launchingInfo.getIsRequiredUpdate();
        final List<Long> forcedUpdateVersions = parseForcedUpdateVersions(launchingInfo);

        // The order decides the outcome: maintenance wins, then current at or above latest means
        // no update, then the recommended band, else required. Example: current 1.2.0 is
        // 1000200000000, minimum 1.1.0 is 1000100000000 and latest 1.3.0 is 1000300000000. Current
        // is in the band, so if it is not a forced version the result is Recommended (or None when
        // suppressed).
        if (launchingInfo.getNotice() != null && launchingInfo.getNotice().isMaintaining()) {
            resultState = BaseLaunchingResult.Maintaining;
        } else if (currentVersionCode >= latestVersionCode) {
            resultState = BaseLaunchingResult.None;
        } else if (currentVersionCode >= minimumVersionCode && !forcedUpdateVersions.contains(currentVersionCode)) {
            // When the server does not ask for an update, a version between minimum and latest
            // gets None.
            if (isRequiredUpdate) {
                // 강제 업데이트 버전이 아니라면 업데이트 주기가 됐는지도 확인한다.
                resultState = isPopupSuppressed(launchingInfo.getLatestVersion(), launchingInfo.getPopupDelay()) ? BaseLaunchingResult.None : BaseLaunchingResult.Recommended;
            } else {
                resultState = BaseLaunchingResult.None;
            }
        } else {
            // 현재 버전이 최소 버전 미만 or 강제 업데이트 버전
            resultState = BaseLaunchingResult.Required;
        }

        // The notice flag is layered on whichever state was chosen, including Maintaining, and the
        // returned value is kept.
        resultState = resultState.setHasNotice(shouldShowNotice(launchingInfo.getNotice()));
        return resultState;
    }

    private List<Long> parseForcedUpdateVersions(BaseLaunchingInfo launchingInfo) {
        List<Long> forcedUpdateVersions = new ArrayList<>();
        // Entries are separated by semicolons, e.g. "1.0.0;1.0.1" gives 1000000000000 and
        // 1000000010000. An unparsable entry becomes -1, which cannot match because
        // validateVersions rejects a negative current code.
        if (launchingInfo.getForcedUpdateVersions() != null) {
            String[] forcedUpdateVersionsStr = launchingInfo.getForcedUpdateVersions().split(";");
            for (int i = 0; i < forcedUpdateVersionsStr.length; i++) {
                forcedUpdateVersions.add(normalizeVersion(forcedUpdateVersionsStr[i]));
            }
        }

        return forcedUpdateVersions;
    }

    private boolean shouldShowNotice(BaseLaunchingInfo.Notice notice) {
        if (notice == null) return false;

        boolean hasNotice = notice.hasNotice();
        if (hasNotice) {
            long noticeId = notice.getNoticeId();
            int remindInterval = notice.getRemindInterval();

            // A notice is shown unless its id was recorded within remindInterval hours.
            hasNotice = !isNoticeSuppressed(noticeId, remindInterval);
        }

        return hasNotice;
    }

    /**
     * Several listed types are subclasses of others (SocketTimeoutException of
     * InterruptedIOException, ConnectException of SocketException), but every branch gives true,
     * so the order does not change the outcome.
     */
    private boolean isNetworkError(Throwable exception) {
        boolean isNetworkErr = false;

        if (exception instanceof java.net.BindException) {
            isNetworkErr = true;
        } else if (exception instanceof java.nio.channels.ClosedChannelException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.ConnectException) {
            isNetworkErr = true;
        } else if (exception instanceof java.io.InterruptedIOException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.NoRouteToHostException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.PortUnreachableException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.ProtocolException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.SocketException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.SocketTimeoutException) {
            isNetworkErr = true;
        } else if (exception instanceof javax.net.ssl.SSLException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.UnknownHostException) {
            isNetworkErr = true;
        } else if (exception instanceof java.net.UnknownServiceException) {
            isNetworkErr = true;
        }

        return isNetworkErr;
    }

    private boolean isWithinInterval(String key, int range) {
        // A missing key yields -1, and any non-positive stamp counts as never recorded, so nothing
        // is suppressed.
        long savedTime = preferences.getLong(key, -1);

        if (savedTime > 0) {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - savedTime;
            // Integer division truncates: 2 hours 59 minutes counts as 2, which is still inside a
            // range of 3.
            long elapsedTimeInHour = elapsedTime / 1000 / 60 / 60;

            Log.i(logTag, "elapsedTimeInHour : " + elapsedTimeInHour);
            if (elapsedTimeInHour < range) {
                return true;
            }
        }

        return false;
    }

    private boolean isNoticeSuppressed(long id, int range) {
        // Timestamps are keyed per notice id, so a notice with a new id is not affected by earlier
        // ids' stamps.
        String key = "notice_id_" + id;

        return isWithinInterval(key, range);
    }

    private boolean isPopupSuppressed(String version, int delay) {
        // The key is the latest version string itself, so a newly published latest version has no
        // stamp and is not suppressed.
        return isWithinInterval(version, delay);
    }

    private boolean validateVersions(final BaseLaunchingInfo launchingInfo) {
        // A null info means the androidClient object was absent or empty, reported as a
        // ParsingError.
        if (launchingInfo == null) {
            launchingError = BaseLaunchingError.ParsingError;
            launchingError.setMsg("BaseLaunchingInfo.getVersion() is null.");
            return false;
        }

        latestVersionCode = normalizeVersion(launchingInfo.getLatestVersion());
        minimumVersionCode = normalizeVersion(launchingInfo.getMinimumVersion());
        currentVersionCode = normalizeVersion(currentVersion);

        Log.i(logTag, "Ver1 : " + latestVersionCode);
        Log.i(logTag, "Ver2 : " + minimumVersionCode);
        Log.i(logTag, "Ver3 : " + currentVersionCode);

        // normalizeVersion returns -1 on failure, so any negative code marks an unparsable version
        // string.
        if (latestVersionCode < 0 || minimumVersionCode < 0 || currentVersionCode < 0) {
            final String msg = "BaseLaunchingInfo : " + launchingInfo.toString();
            launchingError = BaseLaunchingError.ParsingError;
            launchingError.setMsg("Failed to normalize the version information." + msg);
            return false;
        }

        return true;
    }

    private String validatePayload(LaunchingPayload payload, BaseLaunchingInfo launchingInfo) {
        // Checks run in order and the first failing reason is returned; null means the payload can
        // be evaluated.
        if (payload == null) {
            return "jsonPayload is null.";
        } else if (payload.getHeader() == null) {
            return "jsonPayload.getHeader() is null.";
        } else {
            if (!payload.getHeader().isSuccessful()) {
                return "jsonPayload.getHeader().isSuccessful() is false.";
            } else if (payload.getLaunching() == null) {
                return "jsonPayload.getLaunching() is null.";
            } else if (launchingInfo == null) {
                // Reaching here with null info means the launching object had no usable
                // androidClient entry.
                return "jsonPayload.getLaunching() has not androidClient field.\njsonPayload : " + payload.toString();
            }
        }

        return null;
    }

    /**
     * Either records a ParsingError or computes the result; evaluateResult can still set
     * launchingError itself and return null.
     */
    private void applyPayload(LaunchingPayload payload, BaseLaunchingInfo launchingInfo) {
        String msg = validatePayload(payload, launchingInfo);
        if (msg != null) {
            this.launchingError = BaseLaunchingError.ParsingError;
            this.launchingError.setMsg(msg);
        } else {
            this.launchingResult = evaluateResult(launchingInfo);
        }
    }

    protected BaseLaunchingError toLaunchingError(Throwable throwable) {
        // Starts as UnknownError; HTTP codes other than the four matched below stay UnknownError
        // with no message set here.
        BaseLaunchingError launchingError = BaseLaunchingError.UnknownError;

        if (throwable instanceof HttpException) {
            int errorCode = ((HttpException) throwable).code();

            if (errorCode == BaseLaunchingError.BadRequest.getCode()) {
                launchingError = BaseLaunchingError.BadRequest;
            } else if (errorCode == BaseLaunchingError.Unauthorized.getCode()) {
                launchingError = BaseLaunchingError.Unauthorized;
            } else if (errorCode == BaseLaunchingError.NotFound.getCode()) {
                launchingError = BaseLaunchingError.NotFound;
            } else if (errorCode == BaseLaunchingError.InternalServerError.getCode()) {
                launchingError = BaseLaunchingError.InternalServerError;
            }
        } else if (isNetworkError(throwable)) {
            launchingError = BaseLaunchingError.NetworkError;
            launchingError.setMsg("Common Network Error : " + throwable.getMessage());
        } else {
            // Other throwables keep UnknownError but carry their own message.
            launchingError.setMsg(throwable.getMessage());
        }

        return launchingError;
    }

    /**
     * 버전 값을 Long타입으로 변환시킨다.
     *
     * @param versionStr "0.0.0.0" 형식의 버전 ("0.0.0"도 가능)
     * @return 버전 값 (Long) (실패 시 -1)
     */
    protected Long normalizeVersion(String versionStr) {
        // -1 is the failure value that validateVersions checks for.
        Long versionLong = -1L;

        try {
            // "[.]" matches a literal dot rather than any character.
            String[] versionStrArr = versionStr.split("[.]");

            // Fewer than three parts, such as "1.2", logs a warning and returns -1.
            if (versionStrArr.length < 4) {
                if (versionStrArr.length == 3) {
                    // Each part below the first gets four decimal digits: "1.2.3" is 1×10^12 +
                    // 2×10^8 + 3×10^4 = 1000200030000. A part of 10000 or more spills into the
                    // next field, so "1.10000.0" equals "2.0.0".
                    versionLong = Long.valueOf(versionStrArr[0]) * 1000000000000L
                            + Long.valueOf(versionStrArr[1]) * 100000000L
                            + Long.valueOf(versionStrArr[2]) * 10000L;
                } else {
                    Log.w(logTag, "Unexpected version string : " + versionStr);
                    return versionLong;
                }
            } else {
                // With four or more parts only the first four are used; the fourth adds directly
                // as the lowest digits.
                versionLong = Long.valueOf(versionStrArr[0]) * 1000000000000L
                        + Long.valueOf(versionStrArr[1]) * 100000000L
                        + Long.valueOf(versionStrArr[2]) * 10000L;

                // A non-numeric fourth part, such as "beta", is dropped and the three-part value
                // is kept.
                try {
                    versionLong += Long.valueOf(versionStrArr[3]);
                } catch (NumberFormatException ignored) {
                    Log.w(logTag, "4th string of version string is ignored. version : " + versionStr);
                }
            }
        } catch (Exception ignored) {
            Log.w(logTag, "normalizeVersion Exception : " + ignored.getMessage());
        }

        return versionLong;
    }

    /**
     * Launching API의 HTTP 요청에 대한 응답값(Payload)를 파싱한다.
     *
     * @param jsonPayload Launching API의 HTTP 응답값(Payload)
     */
    protected @Nullable LaunchingPayload<JsonObject> parsePayload(String jsonPayload) {
        // JSON을 파싱한다.
        LaunchingPayload<JsonObject> payload = gson.fromJson(jsonPayload, new TypeToken<LaunchingPayload<JsonObject>>() {
        }.getType());
        // Cleared first so a payload without a launching section does not leave info from an
        // earlier parse.
        launchingInfo = null;

        if (payload != null && payload.getLaunching() != null) {
            // A missing androidClient key leaves launchingInfo null, which validatePayload then
            // reports.
            launchingInfo = gson.fromJson(payload.getLaunching().getAsJsonObject("androidClient"), new TypeToken<BaseLaunchingInfo>() {
            }.getType());
        }

        // The payload is returned even after a failed validation so ExtendedLaunchingSubscriber
        // can read its custom field.
        applyPayload(payload, launchingInfo);
        return payload;
    }
}
