// Stand-in for the maker's FCM push module (not available): the module that PushCore delivers pushes through; the
// app's own FirebaseMessagingService (ConnectorPushListenerService) receives FCM messages itself.
package pushfcm;

public final class FcmPushModule {
}
