/*
 * Answers the screen's create-view action with one DeviceInfoResult for the reducer, built from
 * the device model, the repository's device id and the Android release. Every other action yields
 * nothing.
 */
package middleware;

import android.os.Build;

import app.repository.DeviceInfoRepository;
import contacts.action.ActionOnCreateView;
import contacts.action.ContactsAction;
import io.reactivex.Observable;
import quadarex.viewstate.RequestQuadaRexViewState;
import sync.contract.DeviceInfoResult;
import sync.contract.SyncContract;
import util.DeviceInfo;

/**
 * Fills the approval-request screen with this device: its model, the device id that the requests
 * carry, and its Android version.
 */
public class LoginApprovalMiddleware extends BaseMiddleware<ContactsAction, SyncContract, RequestQuadaRexViewState> {
    private final DeviceInfoRepository deviceInfoRepository;

    public LoginApprovalMiddleware(DeviceInfoRepository deviceInfoRepository) {
        this.deviceInfoRepository = deviceInfoRepository;
    }

    @Override
    public Observable<SyncContract> process(ContactsAction action, RequestQuadaRexViewState viewState) {
        if (action instanceof ActionOnCreateView) {
            // fromCallable reads the device id only when the stream is subscribed. An exception
            // from the repository or DeviceInfo becomes a stream error that the view model
            // reports. A release of "14" gives "Android 14".
            return Observable.fromCallable(() -> new DeviceInfoResult(DeviceInfo.getDeviceModel(),
                    deviceInfoRepository.getDeviceId(), "Android " + Build.VERSION.RELEASE));
        }
        return empty();
    }
}
