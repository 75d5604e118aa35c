package app.types;

import app.account.base.DelegateBase;

// 마커 인터페이스
public interface ExtendedMarker extends DelegateBase {
}
