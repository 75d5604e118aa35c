/*
 * Sync runs on a framework thread through onPerformSync, which reads per-account flags from
 * AccountManager user data. It wires a SyncCalendarUseCase over a remote source and a local
 * database store, then reconciles calendars before it syncs any events. The syncState field is
 * shared by every loop, and each loop polls it for SYNC_CANCEL so it can stop early without
 * reporting an error. Per-calendar token times live in AccountPreferenceStore, keyed by account
 * name and calendar name. The calendar name holds the remote calendar URL, and an event's server
 * path is that URL plus its uid.
 */
package com.dorvitro.connector.presentation.sync;

import calendar.CalendarDatabaseStore;
import calendar.CalendarProviderClient;
import calendar.LocalEventStore;

import app.account.auth.AccountRemover;
import app.account.auth.AccountSessionProvider;
import app.common.callback.ItemActions;
import app.dorvitro.calendar.DorvitroCalendarRemoteSource;
import app.sync.CalendarSyncRepositoryImpl;
import app.util.CollectionUtils;
import app.util.TextUtil2;

import account.preferences.AccountPreferenceStore;

import resource.AccountUtils;
import resource.PushKeys;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.dorvitro.connector.data.datasource.model.LocalCalendar;
import com.dorvitro.connector.data.datasource.model.LocalEvent;
import com.dorvitro.connector.data.datasource.remote.dorvitro.SyncAdapterAuthInvalidException;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarEventList;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.dorvitro.connector.domain.entity.DorvitroEventReport;
import com.dorvitro.connector.domain.usecase.SyncCalendarUseCase;
import com.cynovio.android.CynoVioSdk;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Syncs one account's Dorvitro calendars with the device calendar provider. Calendars are reconciled
 * first. Then, for each synced calendar, local deletes are pushed, locally deleted rows are
 * purged, local edits are uploaded, and server changes since the stored token time are pulled.
 */
class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {

	/**
	 * Source of all per-account user data read here: flags, tenant and member ids, user id and
	 * account email.
	 */
	private AccountManager mAccountManager;

	/**
	 * Set to SYNCING when a sync starts and to SYNC_TERMINATE on every exit. The event loops check
	 * it for SYNC_CANCEL after each item.
	 */
	private CalendarSyncState syncState;

	private AccountRemover appConfig;

	private AccountSessionProvider authProvider;

	/**
	 * Passing true as autoInitialize lets the base class mark the account syncable when a sync
	 * request arrives with the initialize extra.
	 */
	public CalendarSyncAdapter(Context context, AccountSessionProvider authProvider, AccountRemover appConfig) {
		super(context, true);
		initialize(context, authProvider, appConfig);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult status) {
		// Local edits still reach the server, because every full pass uploads them in
		// syncEventMissMatches before it pulls.
		if (extras.containsKey(ContentResolver.SYNC_EXTRAS_UPLOAD)) {
			// 업로드 요청은 처리하지 않음
			return;
		}

		// USE_SYNC_CALENDAR_PREF 를 읽어서 preference 의 동기화 시간을 리셋시킴.
		String valueUSE_SYNC_CALENDAR_PREF = mAccountManager.getUserData(account, "USE_SYNC_CALENDAR_PREF");
		// The flag is absent only on the first pass for an account. Clearing its calendar
		// preferences then makes every calendar start from token time zero, which means a one-year
		// window, and setting the flag keeps this from happening again.
		if (TextUtil2.isEmpty(valueUSE_SYNC_CALENDAR_PREF)) {
			AccountPreferenceStore.INSTANCE.clearCalendar(getContext(), account.name);
			mAccountManager.setUserData(account, "USE_SYNC_CALENDAR_PREF", "use");
		}

		syncState = CalendarSyncState.SYNCING;
		// This one session is used for the availability check below and by the remote source.
		ItemActions itemActions = authProvider.createAccountSession(getContext(), mAccountManager, account, appConfig);
		CalendarProviderClient calendarProviderClient = new CalendarProviderClient(account, provider);

		String syncCalendars = mAccountManager.getUserData(account, "sync_calendars");		// 캘린더 동기화 설정 정보
		// A missing or empty setting counts as off. Only the exact string "false" turns sync off
		// below, so any other stored value leaves it on.
		if (TextUtil2.isEmpty(syncCalendars)) {
			syncCalendars = Boolean.FALSE.toString();
		}

		if (Boolean.FALSE.toString().equals(syncCalendars)) {
			// 캘린더 동기화가 OFF 인 경우, 캘린더가 존재한다면 삭제 후 sync 종료.
			for (LocalCalendar localCalendar : calendarProviderClient.queryCalendars(null, null)) {
				try {
					calendarProviderClient.deleteCalendar(localCalendar);
				} catch (RemoteException e) {
					BaseLog.w("onPerformSync - calendar, delete e: " + e);
				}
			}

			// The stored token times are cleared, so turning sync back on later starts again from
			// the one-year window.
			syncState = CalendarSyncState.SYNC_TERMINATE;
			AccountPreferenceStore.INSTANCE.clearCalendar(getContext(), account.name);
			return;
		}

		boolean isGovAccount = AccountUtils.isGovAccount(mAccountManager, account);
		// Gov logging is switched on only when the push key is non-empty and the account is a gov
		// account.
		BaseLog.setGovActivated(TextUtil2.isNotEmpty(PushKeys.getToastGovLogAndCrashAppKey()) && isGovAccount);

		String userId = AccountUtils.getCaldavUserId(mAccountManager, account);
		SyncCalendarUseCase syncCalendarUseCase = new SyncCalendarUseCase(
				new CalendarSyncRepositoryImpl(
						new DorvitroCalendarRemoteSource(
								getContext(),
								userId,
								itemActions
						),
						new CalendarDatabaseStore(getContext())
				)
		);

		String tenantId = mAccountManager.getUserData(account, "TENANT_ID");
		String memberId = mAccountManager.getUserData(account, "MEMBER_ID");

		// Null or empty ids are logged as an empty string.
		BaseLog.setUserField("memberId", TextUtil2.isEmpty(memberId) ? "" : memberId);
		BaseLog.setUserField("tenantId", TextUtil2.isEmpty(tenantId) ? "" : tenantId);

		CynoVioSdk.h(TextUtil2.isEmpty(memberId) ? "" : memberId);

		try {
			// The exception thrown here ends up in the catch below, where any failure that is not
			// an interrupt is logged and marked as a database error.
			if (!itemActions.isAvailable()) {
				BaseLog.w("onPerformSync - initialCheckAndRenewToken failed");
				throw new SyncAdapterAuthInvalidException();
			}

			// Calendars are reconciled first, so the query at the loop below sees calendars that
			// were just added and does not see removed ones.
			boolean updateResult = updateLocalCalendar(syncCalendarUseCase, account, provider);
			if (!updateResult) {
				BaseLog.w("onPerformSync - updateLocalCalendar result error");
				// databaseError makes the framework count this pass as failed.
				status.databaseError = true;
				syncState = CalendarSyncState.SYNC_TERMINATE;
				return;
			}

			// Only calendars whose sync_events column is non-zero get their events synced.
			for (LocalCalendar localCalendar : calendarProviderClient.queryCalendars("sync_events!=0", null)) {
				syncCalendar(syncCalendarUseCase, account, provider, localCalendar);

				// 중단되는 경우, 실패로 처리하지 않음.
				if (syncState == CalendarSyncState.SYNC_CANCEL) {
					syncState = CalendarSyncState.SYNC_TERMINATE;
					return;
				}
			}

			syncState = CalendarSyncState.SYNC_TERMINATE;
		} catch (Exception e) {
			// An interrupted thread shows up here as a RuntimeException whose message names
			// InterruptedException. It is treated as a cancel: logged at debug level and not
			// flagged as an error.
			if (e instanceof RuntimeException
					&& e.getMessage() != null
					&& e.getMessage().contains(InterruptedException.class.getName())) {
				BaseLog.d("onPerformSync - InterruptedException");
			} else {
				BaseLog.e(TenantInfoFormatter.describeTenant(mAccountManager, account), e);
				BaseLog.w("onPerformSync - e: " + e);
				status.databaseError = true;
			}
			// The catch, like every other exit, leaves the state at SYNC_TERMINATE.
			syncState = CalendarSyncState.SYNC_TERMINATE;
		}
	}

	private void initialize(Context context, AccountSessionProvider authProvider, AccountRemover appConfig) {
		this.authProvider = authProvider;
		this.appConfig = appConfig;
		mAccountManager = AccountManager.get(context);
		// Each new adapter starts idle, before any sync has run.
		syncState = CalendarSyncState.SYNC_IDLE;
	}

	/**
	 * Builds a map from calendar URL to remote calendar. Calendars with an empty URL are dropped,
	 * a duplicate URL keeps the last entry, and a null list gives an empty map, which
	 * updateLocalCalendar treats as failure.
	 */
	private Map<String, DorvitroCalendar> fetchRemoteCalendarMap(
			SyncCalendarUseCase syncCalendarUseCase,
			Account account) {
		Map<String, DorvitroCalendar> requestCalendars = new HashMap<>();
		DorvitroCalendarList dorvitroCalendarList = syncCalendarUseCase.getCalendars("", account.name);
		if (dorvitroCalendarList != null) {
			for (DorvitroCalendar dorvitroCalendar : dorvitroCalendarList.calendars) {
				if (TextUtil2.isNotEmpty(dorvitroCalendar.url)) {
					requestCalendars.put(dorvitroCalendar.url, dorvitroCalendar);
				}
			}
		}
		return requestCalendars;
	}

	/**
	 * A zero token time makes the next syncEventGetEventList for this calendar fetch changes from
	 * one year back.
	 */
	private void resetSyncTokenTime(Account account, LocalCalendar localCalendar) {
		AccountPreferenceStore.INSTANCE.setCalendarLong(getContext(),
				account.name,
				localCalendar.name,
				0L);
	}

	/**
	 * Key function used by groupBy in groupExceptionEventsByUid.
	 */
	private static String getEventUid(LocalEvent localEvent) {
		return localEvent.uid;
	}

	/**
	 * Reducer step that stores each group under its first element's uid. All members of a group
	 * share that uid, and an empty list adds nothing.
	 */
	private static HashMap putExceptionGroup(HashMap hashMap, List eventList) {

		if (!eventList.isEmpty()) {
			hashMap.put(((LocalEvent) eventList.get(0)).uid, eventList);
		}

		return hashMap;
	}

	// uid 가 없는 예외 이벤트에 원본 이벤트의 uid 를 채워 uid 별로 묶음
	private Map<String, List<LocalEvent>> groupExceptionEventsByUid(LocalEventStore localEventStore, LocalEvent[] getAllLocalEvents) {

		List<LocalEvent> localExceptionEventList = new ArrayList<>();

		// A row with a null uid is an exception row. Its full event is loaded, the uid is encoded
		// to the master's .ics form and written back into the row. Callers build their uid map
		// before calling this, so these rows never replace the master in that map.
		for (LocalEvent localEvent : getAllLocalEvents) {
			if (localEvent.uid == null) {
				DorvitroEvent localExceptionEvent = localEventStore.getDorvitroEvent(localEvent.id);
				String encodedIcsUid = encodeIcsUid(localExceptionEvent.uid);
				if (encodedIcsUid != null) {
					localEvent.uid = encodedIcsUid;
					localExceptionEventList.add(localEvent);
				}
			}
		}

		// Groups the rows by uid, turns each group into a list and folds them into one map,
		// blocking until done. For example, A1 and A2 with uid "a.ics" and B1 with "b.ics" give
		// {"a.ics":[A1,A2], "b.ics":[B1]}.
		return Observable.fromIterable(localExceptionEventList)
				.groupBy(CalendarSyncAdapter::getEventUid)
				.flatMapSingle(Observable::toList)
				.reduce(new HashMap(), CalendarSyncAdapter::putExceptionGroup)
				.blockingGet();
	}

	@Nullable
	private String encodeIcsUid(String uid) {
		String icsUid = null;
		if (TextUtil2.isEmpty(uid)) {
			return icsUid;
		}

		String encoded;
		try {
			encoded = URLEncoder.encode(uid, "utf-8");
			if (!encoded.contains(".ics")) {
				encoded += ".ics";
			}
			icsUid = encoded;
		} catch (UnsupportedEncodingException e) {
			BaseLog.e(e);
		}

		return icsUid;
	}

	/**
	 * Deletes the master row by id, then every exception row grouped under its uid. A null event
	 * does nothing.
	 */
	private void deleteEventWithExceptions(LocalEventStore localEventStore,
										   Map<String, List<LocalEvent>> localExceptionEventsGroupByUid,
										   LocalEvent localEvent) {
		if (localEvent == null) {
			return;
		}

		Long localId = localEvent.id;
		//루트 이벤트를 삭제합니다.
		localEventStore.deleteEvent(localId);

		deleteFrameworkEventByUid(localEventStore, localExceptionEventsGroupByUid, localEvent.uid);
	}

	private void deleteFrameworkEventByUid(LocalEventStore localEventStore,
										   Map<String, List<LocalEvent>> localExceptionEventsGroupByUid,
										   String uid) {
		BaseLog.d("deleteFrameworkEvent - uid: " + uid);

		// An empty uid, or one with no group, deletes nothing.
		if (TextUtil2.isEmpty(uid)) {
			return;
		}

		List<LocalEvent> localExceptionEvents = localExceptionEventsGroupByUid.get(uid);

		if (localExceptionEvents != null) {
			BaseLog.d("deleteFrameworkEvent - localExceptionEvents.size(): " + localExceptionEvents.size());
			for (LocalEvent localExceptionEvent : localExceptionEvents) {
				Long exceptionEventId = localExceptionEvent.id;
				//예외 이벤트를 삭제합니다.
				localEventStore.deleteEvent(exceptionEventId);
			}
		}
	}

	/**
	 * The order matters. The pull step deletes local rows the server reports as changed and
	 * inserts them again from the server, so running it before the upload would lose local edits
	 * that had not been sent yet.
	 */
	private void syncCalendar(SyncCalendarUseCase syncUseCase, Account account, ContentProviderClient provider, LocalCalendar localCalendar) {
		String emailExtra = mAccountManager.getUserData(account, "account_email");
		LocalEventStore localEventStore = new LocalEventStore(account, provider, localCalendar.getId(), emailExtra);

		// This returns false only on a cancel. The failure is just logged, and the remaining steps
		// still run.
		if (!syncEventDeleted(syncUseCase, localEventStore, localCalendar)) {
			BaseLog.e("syncEvent - syncEventDeleted, failed");
		}

		syncEventDeletedLocally(localEventStore);

		if (!syncEventMissMatches(syncUseCase, localEventStore, localCalendar)) {
			BaseLog.e("syncEvent - syncEventMissMatches, failed");
		}

		syncEventGetEventList(account.name, syncUseCase, localEventStore, localCalendar);
	}

	/**
	 * For each row marked deleted: a travel event also deletes the row whose id is its uid parsed
	 * as a number. Any other event with a uid is deleted on the server at calendar URL plus uid,
	 * using its eTag. A row without a uid was never uploaded, so no server call is made. The local
	 * row is deleted in every case.
	 */
	private boolean syncEventDeleted(SyncCalendarUseCase syncUseCase, LocalEventStore localEventStore, LocalCalendar localCalendar) {
		LocalEvent[] localEvents = localEventStore.getDeletedEvents();
		if (localEvents != null) {
			for (LocalEvent localEvent : localEvents) {

				if (localEvent.isTravel) {
					localEventStore.deleteEvent(Long.parseLong(localEvent.uid));
				} else {
					String uid = localEvent.uid;
					if (TextUtil2.isNotEmpty(uid)) {
						syncUseCase.deleteEvent(localCalendar.name + uid, localEvent.eTag);
					}
				}

				localEventStore.deleteEvent(localEvent.id);

				// 중단되는 경우, 실패로 처리하지 않음.
				if (syncState == CalendarSyncState.SYNC_CANCEL) {
					return false;
				}
			}
		}
		return true;
	}

	private void syncEventDeletedLocally(LocalEventStore localEventStore) {
		// Each row returned by getEventsDeletedLocally is purged from the store by id.
		LocalEvent[] localEvents = localEventStore.getEventsDeletedLocally();
		if (localEvents != null) {
			for (LocalEvent localEvent : localEvents) {
				localEventStore.purgeEvent(localEvent.id);
			}
		}
	}

	private void syncEventGetEventList(String accountName, SyncCalendarUseCase syncUseCase, LocalEventStore localEventStore, LocalCalendar localCalendar) {
		AccountPreferenceStore preferenceStore = AccountPreferenceStore.INSTANCE;
		// A stored zero means no token yet, so the window starts one year before now. For example,
		// a sync run on some day asks for changes from that same day one year earlier, in
		// milliseconds.
		long lastSyncTokenTime = preferenceStore.getCalendarLong(getContext(), accountName, localCalendar.name);
		BaseLog.d("syncEventGetEventList - lastSyncTokenTime: " + lastSyncTokenTime);

		long syncTokenTime = 0;
		if (lastSyncTokenTime == 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.YEAR, -1);
			syncTokenTime = syncEventGetPartialEventListInternal(syncUseCase, localEventStore, localCalendar, calendar.getTimeInMillis());
		} else {
			syncTokenTime = syncEventGetPartialEventListInternal(syncUseCase, localEventStore, localCalendar, lastSyncTokenTime);
		}
		BaseLog.d("syncEventGetEventList - update lastSyncTokenTime: " + syncTokenTime);
		// The result is stored even when it is zero, so a failed or empty pull makes the next run
		// use the one-year window again.
		preferenceStore.setCalendarLong(getContext(), accountName, localCalendar.name, syncTokenTime);
	}

	/**
	 * Returns the server's lastSyncTokenTime. It returns 0 when the response is null or when the
	 * download loop is cancelled. A response whose report list is empty returns the server's token
	 * without touching any local rows.
	 */
	private long syncEventGetPartialEventListInternal(SyncCalendarUseCase syncUseCase, LocalEventStore localEventStore, LocalCalendar localCalendar, long lastSyncTokenTime) {
		DorvitroCalendarEventList dorvitroCalendarEventList = syncUseCase.getEventPartialListSyncToken(localCalendar.name, lastSyncTokenTime);
		long getLastSyncTokenTime = dorvitroCalendarEventList != null ? dorvitroCalendarEventList.lastSyncTokenTime : 0;

		Map<String, DorvitroEventReport> requestEvents = new HashMap<>();
		if (dorvitroCalendarEventList != null && CollectionUtils.isNotNullOrEmpty(dorvitroCalendarEventList.dorvitroEventReportList)) {
			BaseLog.d("syncEventGetPartialEventListInternal - dorvitroEventReportList size: " + dorvitroCalendarEventList.dorvitroEventReportList.size());

			for (DorvitroEventReport dorvitroEventReport : dorvitroCalendarEventList.dorvitroEventReportList) {
				// Reports are keyed by uid, and reports with an empty uid are dropped.
				if (TextUtil2.isNotEmpty(dorvitroEventReport.getUID())) {
					requestEvents.put(dorvitroEventReport.getUID(), dorvitroEventReport);
				}
			}

			LocalEvent[] allLocalEvents = localEventStore.getAllEvents();

			Map<String, LocalEvent> localEventMap = new HashMap<>();
			// Only master rows have a uid at this point, so this map holds masters only.
			for (LocalEvent localEvent : allLocalEvents) {
				if (localEvent.uid != null) {
					localEventMap.put(localEvent.uid, localEvent);
				}
			}

			Map<String, List<LocalEvent>> localExceptionEventsGroupByUid = groupExceptionEventsByUid(localEventStore, allLocalEvents);

			// The loop iterates over a copy of the keys, because it removes entries from
			// requestEvents as it goes.
			Iterator<String> iter = new ArrayList<>(requestEvents.keySet()).iterator();
			while (iter.hasNext()) {
				String uid = iter.next();
				LocalEvent localEvent = localEventMap.get(uid);
				DorvitroEventReport dorvitroEventReport = requestEvents.get(uid);

				if (dorvitroEventReport == null) {
					continue;
				}

				// Cases: a local row with status 200 is deleted with its exceptions but stays in
				// requestEvents, so it is downloaded again. A local row with 404 is deleted and
				// dropped. No local row with 404 deletes any orphaned exceptions and is dropped.
				// Any other status stays in requestEvents to be downloaded.
				if (localEvent != null) {
					if (dorvitroEventReport.statusCode == 200) {
						BaseLog.d("syncEventGetPartialEventListInternal - changed from server (200) but exist local, id : " + localEvent.id);
						deleteEventWithExceptions(localEventStore, localExceptionEventsGroupByUid, localEvent);
					} else if (dorvitroEventReport.statusCode == 404) {
						BaseLog.d("syncEventGetPartialEventListInternal - deleted from server (404), id : " + localEvent.id);
						deleteEventWithExceptions(localEventStore, localExceptionEventsGroupByUid, localEvent);
						requestEvents.remove(uid);
					}
				} else {    // local db에 해당 uid로 된 것이 없는 경우
					if (dorvitroEventReport.statusCode == 404) {
						BaseLog.d("syncEventGetPartialEventListInternal - delete from server (404) and also deleted locally");
						deleteFrameworkEventByUid(localEventStore, localExceptionEventsGroupByUid, uid);
						requestEvents.remove(uid);
					}
				}
			}
			boolean syncResult = syncRemoteEvent(syncUseCase, localEventStore, localCalendar, requestEvents);
			if (!syncResult) {
				// Returning zero makes the caller store a zero token, so this window is fetched
				// again next time.
				return 0;
			}
		}

		return getLastSyncTokenTime;
	}

	/**
	 * Rows with no upload payload are skipped. A row with neither eTag nor uid is a new exception
	 * of a recurring event. It is uploaded by sending its master again with only this exception
	 * attached, using the master's uid and eTag. Other rows are created when the eTag is empty and
	 * updated with the eTag when it is set. The method returns false only when cancelled.
	 */
	private boolean syncEventMissMatches(SyncCalendarUseCase syncUseCase, LocalEventStore localEventStore, LocalCalendar localCalendar) {
		LocalEvent[] events = localEventStore.getEventsToUpload();

		LocalEvent[] getAllLocalEvents = localEventStore.getAllEvents();
		Map<String, LocalEvent> localEventMap = new HashMap<>();
		for (LocalEvent localEvent : getAllLocalEvents) {
			if (localEvent.uid != null) {
				localEventMap.put(localEvent.uid, localEvent);
			}
		}

		Map<String, List<LocalEvent>> localExceptionEventsGroupByUid = groupExceptionEventsByUid(localEventStore, getAllLocalEvents);

		if (events != null) {
			BaseLog.d("syncEventMissMatches - events.length: " + events.length);
			for (LocalEvent localEvent : events) {

				DorvitroEvent uploadEvent = localEvent.uploadEvent;
				if (uploadEvent != null) {

					String eTag = localEvent.eTag;
					if (eTag == null && localEvent.uid == null) {
						BaseLog.d("syncEventMissMatches - event.upladEvent.uid: " + localEvent.uploadEvent.uid);

						DorvitroEvent oneTimeDorvitroEvent = null;
						String encodedIcsUid = encodeIcsUid(localEvent.uploadEvent.uid);

						// Both the master row and at least one grouped exception for the encoded
						// uid must exist. Otherwise nothing is uploaded for this row.
						if (encodedIcsUid != null && localEventMap.containsKey(encodedIcsUid) && localExceptionEventsGroupByUid.containsKey(encodedIcsUid)) {

							LocalEvent matchEvent = localEventMap.get(encodedIcsUid);
							List<LocalEvent> matchLocalExceptionEvents = localExceptionEventsGroupByUid.get(encodedIcsUid);

							if (matchEvent == null || CollectionUtils.isNullOrEmpty(matchLocalExceptionEvents)) {
								continue;
							}

							oneTimeDorvitroEvent = localEventStore.getDorvitroEvent(matchEvent.id);

							DorvitroEvent[] exceptionEvent = null;
							// Finds this row among the grouped exceptions by id. If no match is
							// found, the master keeps whatever exceptions the store returned.
							for (int i = 0; i < matchLocalExceptionEvents.size(); i++) {

								LocalEvent matchLocalExceptionEvent = matchLocalExceptionEvents.get(i);
								if (localEvent.id != null && matchLocalExceptionEvent != null && localEvent.id.equals(matchLocalExceptionEvent.id)) {
									exceptionEvent = new DorvitroEvent[]{localEventStore.getDorvitroEvent(matchLocalExceptionEvent.id)};	// 예외목록 정보는 하나씩만 포함.
									break;
								}
							}

							if (exceptionEvent != null) {
								oneTimeDorvitroEvent.exceptions = exceptionEvent;
							}

							syncUseCase.put(localCalendar.name + matchEvent.uid, oneTimeDorvitroEvent, matchEvent.eTag, false);
						}
					} else {
						if (TextUtil2.isEmpty(eTag)) {
							// 생성
							syncUseCase.put(localCalendar.name + localEvent.uid, uploadEvent, null, true);
						} else {
							// 수정
							syncUseCase.put(localCalendar.name + localEvent.uid, uploadEvent, localEvent.eTag, false);
						}
					}
				}

				// 중단되는 경우, 실패로 처리하지 않음.
				if (syncState == CalendarSyncState.SYNC_CANCEL) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * For each report that remains, the event is fetched from its full URL. Every event returned
	 * is inserted with the report's uid and eTag, and a null result inserts nothing. The method
	 * returns false only when cancelled.
	 */
	private boolean syncRemoteEvent(SyncCalendarUseCase syncUseCase, LocalEventStore localEventStore, LocalCalendar localCalendar, Map<String, DorvitroEventReport> requestEvents) {

		Set<Map.Entry<String, DorvitroEventReport>> items = requestEvents.entrySet();
		BaseLog.d("syncRemoteEvent - items size: " + items.size());
		for (Map.Entry<String, DorvitroEventReport> item : items) {
			DorvitroEventReport dorvitroEventReport = item.getValue();
			DorvitroEvent[] dorvitroEvents = syncUseCase.getEvent(dorvitroEventReport.fullUrl);

			if (dorvitroEvents != null) {
				for (DorvitroEvent dorvitroEvent : dorvitroEvents) {
					localEventStore.insertEvent(localCalendar.getId(), dorvitroEvent, dorvitroEventReport.getUID(), dorvitroEventReport.eTag);
				}
			}

			// 중단되는 경우, 실패로 처리하지 않음.
			if (syncState == CalendarSyncState.SYNC_CANCEL) {
				return false;
			}
		}

		return true;
	}

	/**
	 * An empty remote map returns false and leaves local calendars untouched. A local calendar
	 * with no remote entry, or one whose remote isSync is false, is deleted and its token time
	 * reset. One with isSync true is updated. Remote calendars left over after the loop are added
	 * if they are marked for sync. A RemoteException only skips that calendar.
	 */
	private boolean updateLocalCalendar(SyncCalendarUseCase syncUseCase, Account account, ContentProviderClient provider) {
		CalendarProviderClient calendarProviderClient = new CalendarProviderClient(account, provider);
		Map<String, DorvitroCalendar> remoteMap = fetchRemoteCalendarMap(syncUseCase, account);

		if (remoteMap.isEmpty()) {
			BaseLog.w("onPerformSync - updateLocalCalendar remoteMap is empty");
			return false;
		}

		for (LocalCalendar androidCalendar : calendarProviderClient.queryCalendars(null, null)) {
			try {
				String url = androidCalendar.name;

				if (!remoteMap.containsKey(url)) {
					calendarProviderClient.deleteCalendar(androidCalendar);
					resetSyncTokenTime(account, androidCalendar);
					continue;
				}

				DorvitroCalendar remoteCalendar = remoteMap.get(url);
				if (remoteCalendar != null) {
					if (remoteCalendar.isSync) {
						calendarProviderClient.updateCalendar(androidCalendar, remoteCalendar, true);
					} else {
						calendarProviderClient.deleteCalendar(androidCalendar);
						resetSyncTokenTime(account, androidCalendar);
					}
				} else {
					// 조회결과에는 있으나 저장된 값 없는 경우
					calendarProviderClient.deleteCalendar(androidCalendar);
					resetSyncTokenTime(account, androidCalendar);
				}
				// Removing each matched URL leaves only the remote calendars that have no local
				// counterpart for the loop below.
				remoteMap.remove(url);
			} catch (RemoteException e) {
				BaseLog.w("onPerformSync - calendar, updateLocalCalendar e: " + e);
			}
		}

		for (Map.Entry<String, DorvitroCalendar> remoteItem : remoteMap.entrySet()) {
			DorvitroCalendar remoteCalendar = remoteItem.getValue();
			if (remoteCalendar.isSync) {
				try {
					calendarProviderClient.addCalendar(remoteCalendar);
				} catch (RemoteException e) {
					BaseLog.w("onPerformSync - calendar, updateLocalCalendar create e: " + e);
				}
			}
		}

		return true;
	}

}
