/*
 * Connects the app to a calendar server: it lists calendars, reads events and their eTags, and
 * uploads and deletes events. listCalendars chains getPrincipalPath, getCalendarHomeSet and
 * getCalendarGroups, then builds DorvitroCalendar entries in buildCalendarList. The read methods
 * go through the api service and block on RxJava Singles, and errorOrDefault turns any failure
 * except SyncAdapterAuthInvalidException into an empty default, so callers get auth failures as
 * exceptions and other failures as empty, zero or null results. put and deleteEvent send raw
 * OkHttp requests that follow redirects. Both first check tokenProvider.getChecked() and send
 * tokenProvider.getLabel() as the Authorization header, and put first folds exception instances
 * into the master event.
 */
package app.dorvitro.calendar;

import app.calendar.ical.CalendarDateUtils;

import network.retrofit.AuthServiceFactory;
import network.retrofit.RetrofitServiceFactory;

import text.util.CharsetConstants;

import app.account2.StringUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitro.connector.data.datasource.model.RemoteEvent;
import com.dorvitro.connector.data.datasource.model.request.CalendarReportRequest;
import com.dorvitro.connector.data.datasource.model.request.PropFindCalendarRequest;
import com.dorvitro.connector.data.datasource.model.request.PropFindCalendarSyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.request.ReportCalendarSyncTokenRequest;
import com.dorvitro.connector.data.datasource.model.response.CalendarGroupResponse;
import com.dorvitro.connector.data.datasource.model.response.DorvitroCalendarSyncTokenResponse;
import com.dorvitro.connector.data.datasource.model.response.DorvitroEventReportResponse;
import com.dorvitro.connector.data.datasource.model.response.ReportCalendarSyncTokenResponse;
import com.dorvitro.connector.data.datasource.remote.dorvitro.SyncAdapterAuthInvalidException;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.domain.entity.DorvitroCalendarEventList;
import com.dorvitro.connector.domain.entity.DorvitroCalendarList;
import com.dorvitro.connector.domain.entity.DorvitroEvent;
import com.dorvitro.connector.domain.entity.DorvitroEventReport;
import com.pridalio.android.toastappbase.log.BaseLog;

import resource.AccountUtils;

import app.common.callback.ItemActions;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.component.VTimeZone;
import net.fortuna.ical4j.model.parameter.Value;
import net.fortuna.ical4j.model.property.ExDate;
import net.fortuna.ical4j.model.property.Status;

import app.util.CollectionUtils;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DorvitroCalendarRemoteSource extends CalendarSyncBase implements CalendarEventStore {

    /**
     * Supplies the Authorization value through getLabel and the usability check through
     * getChecked. Only Boolean.FALSE blocks a call, so a null check result lets the call go ahead.
     */
    private ItemActions tokenProvider;

    /**
     * Formats the end bound of time-range reports. The pattern writes Z as a literal, so the zone
     * must be UTC, which the constructor sets.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);

    public DorvitroCalendarRemoteSource(Context context, String serverUrl, ItemActions tokenProvider) {
        super(context,
                serverUrl,
                AuthServiceFactory.createService(serverUrl, tokenProvider, CalDavService.class));
        this.tokenProvider = tokenProvider;
        // Without this the formatter would write device-local wall time, still followed by the
        // literal Z, and time-range reports would be shifted by the local offset.
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }

    // Cancelled exception instances become EXDATEs on the master event, the others are attached as exceptions.
    private void addExceptionEvents(@NonNull RemoteEvent masterEvent, @NonNull DorvitroEvent[] originalRemoteException) {
        List<RemoteEvent> exceptionEvents = new LinkedList<>();
        // Takes the normalized text of the master start. Everything from its last 'T' onward
        // becomes the time suffix that is reused for EXDATEs. If no 'T' appears after the first
        // character, the suffix stays empty.
        String masterStartTimeStr = StringUtils.normalize(masterEvent.dtStart.toString());
        String masterTimePost = "";
        if (masterStartTimeStr.lastIndexOf('T') > 0) {
            masterTimePost = masterStartTimeStr.substring(masterStartTimeStr.lastIndexOf('T'));
        }
        boolean masterAllDay = masterEvent.isAllDay();
        // The master's zone is used both to convert each cancelled instance's RECURRENCE-ID and to
        // parse the EXDATE, so excluded dates are read in the master's zone.
        TimeZone timeZone = masterEvent.dtStart.getTimeZone();
        BaseLog.d("buildPutExceptionEvent - masterStartTimeStr: " + masterStartTimeStr + ", masterTimePost: " + masterTimePost + ", masterAllDay: " + masterAllDay);
        for (DorvitroEvent dorvitroEvent : originalRemoteException) {
            // Each exception is converted the same way as the master in put, and conversions that
            // return null are skipped.
            RemoteEvent exceptionEvent = RemoteEvent.fromDorvitroEvent(dorvitroEvent, AccountUtils.getAppVersionName(this.context));
            if (exceptionEvent == null) {
                continue;
            }
            // A cancelled instance is not sent as its own VEVENT. It only removes its occurrence
            // from the master's recurrence through an EXDATE.
            if (exceptionEvent.status == Status.VEVENT_CANCELLED) {
                try {
                    String subStartTimeStr = StringUtils.normalize(exceptionEvent.dtStart.toString());
                    String subRecurrenceIdUtcTimeStr = exceptionEvent.recurrenceId.getDate().toString();
                    // The first argument is true when the RECURRENCE-ID holds a plain DATE. In
                    // ical4j, DateTime extends Date, so only date-only values fail this instanceof
                    // test.
                    String subRecurrenceIdZonedTimeStr = CalendarDateUtils.toZonedString(!(exceptionEvent.recurrenceId.getDate() instanceof DateTime), subRecurrenceIdUtcTimeStr,
                            timeZone);
                    BaseLog.d("buildPutExceptionEvent - subStartTimeStr: " + subStartTimeStr + ", subRecurrenceIdUtcTimeStr: " + subRecurrenceIdUtcTimeStr
                            + ", subRecurrenceIdZonedTimeStr: " + subRecurrenceIdZonedTimeStr);
                    // For an all-day master, the zoned recurrence string is parsed as a DateTime
                    // and cut down to a DATE-valued EXDATE, so no time part is added.
                    if (masterAllDay) {
                        DateList dateList = new DateList(Value.DATE);
                        dateList.add(new Date(new DateTime(subRecurrenceIdZonedTimeStr)));
                        ExDate exDate = new ExDate(dateList);
                        BaseLog.d("buildPutExceptionEvent - master allDay, exDate: " + exDate);
                        masterEvent.exDates.add(exDate);
                    } else {
                        // A ':' after the first character of the start text and a 'T' after the
                        // first character of the zoned recurrence string are both needed for the
                        // substring steps below. If either is missing, the cancelled instance is
                        // dropped without any EXDATE.
                        if (subStartTimeStr.indexOf(':') < 1 || subRecurrenceIdZonedTimeStr.indexOf('T') < 1) {
                            continue;
                        }
                        // Keeps the exception's start text up to and including the first ':', i.e.
                        // the property name and parameters that give the parsed EXDATE its zone
                        // context.
                        String startStr = subStartTimeStr.substring(0, subStartTimeStr.indexOf(':') + 1);
                        // Takes only the date digits of the recurrence id. For example, an id
                        // whose date part is eight digits followed by "T083000" keeps just the
                        // eight digits.
                        String middleStr = subRecurrenceIdZonedTimeStr.substring(0, subRecurrenceIdZonedTimeStr.indexOf('T'));
                        String expectStartDateStr;
                        // An all-day exception keeps its own start text and gets the master's time
                        // suffix appended. A timed one combines prefix, recurrence date and master
                        // time. For example, prefix "DTSTART;TZID=Zone:", the eight date digits
                        // and suffix "T090000" excludes that date at the master's 09:00.
                        if (exceptionEvent.isAllDay()) {
                            expectStartDateStr = subStartTimeStr + masterTimePost;
                        } else {
                            expectStartDateStr = startStr + middleStr + masterTimePost;
                        }
                        BaseLog.d("buildPutExceptionEvent - isAllDay: " + exceptionEvent.isAllDay() + ", startStr: " + startStr + ", middleStr: " + middleStr
                                + ", expectStartDateStr: " + expectStartDateStr);
                        // A ParseException here, or from the earlier conversions, is only logged.
                        // That one instance then gets no EXDATE, and the loop continues with the
                        // next exception.
                        ExDate exDate = CalendarDateUtils.parseProperty(expectStartDateStr, timeZone, ExDate.class);
                        BaseLog.d("buildPutExceptionEvent - exDate: " + exDate);
                        masterEvent.exDates.add(exDate);
                    }
                } catch (ParseException e) {
                    BaseLog.w(e);
                }
            } else {
                exceptionEvents.add(exceptionEvent);
            }
        }
        // Non-cancelled instances are attached in the order they came, after any EXDATEs have been
        // added.
        if (!exceptionEvents.isEmpty()) {
            masterEvent.exceptions.addAll(exceptionEvents);
        }
    }

    @Override
    public Single<DorvitroCalendarList> listCalendars(final String principalUrl) {
        // The token is read before the check but is only used when the check passes.
        String token = tokenProvider.getLabel();
        // An unusable token gives an empty list built by toCalendarList rather than an error, so
        // the caller must look at the result code, which is logged here.
        if (Boolean.FALSE.equals(tokenProvider.getChecked())) {
            BaseLog.w("getCalendars - checkValidUserToken not valid, resultCode: " + getResultCode());
            return Single.just(toCalendarList(new DorvitroCalendar[0]));
        }

        // The principal lookup feeds the location handling, which either walks the home set and
        // calendar group or returns an empty list.
        return getPrincipalPath(token).flatMap(locationResponse ->
                handleCalendarLocationResponse(token, locationResponse));
    }

    @Override
    public void deleteEvent(String href, String etag) {
        if (Boolean.FALSE.equals(tokenProvider.getChecked())) {
            BaseLog.w("deleteEvent - checkValidUserToken not valid");
            return;
        }
        String authToken = tokenProvider.getLabel();
        OkHttpClient okHttpClient = RetrofitServiceFactory.defaultClient();
        // The base URL is https on serverUrl with no path. Resolving href against it keeps an
        // absolute href as given and puts a path-only href under that host.
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(serverUrl).build();
        Response response = null;
        HttpUrl eventUrl = url.resolve(href);
        // One request is made per pass, for at most five passes. A redirect re-targets eventUrl
        // through its Location header, and an IOException is logged and the same URL is tried
        // again in the next pass.
        int i = 0;
        // Follows up to 5 redirects.
        do {
            Request.Builder builder = new Request.Builder()
                    .header("Authorization", authToken)
                    .header("App-key", AccountUtils.getBuildInfo())
                    .header("User-Agent", AccountUtils.getUserAgent())
                    .header("Dorvitro-User-Agent", AccountUtils.getAppUserAgent())
                    .delete()
                    .url(eventUrl);
            // The etag is sent exactly as passed, not quoted as in put, so the caller must supply
            // it in header form.
            if (etag != null) {
                builder.addHeader("If-Match", etag);
            }
            try {
                response = okHttpClient.newCall(builder.build()).execute();
                if (response.isRedirect()) {
                    String newLocation = response.header("Location");
                    if (newLocation != null) {
                        // Location is resolved against the current URL, so a relative redirect
                        // target stays on the same host.
                        eventUrl = eventUrl.resolve(newLocation);
                    }
                    if (response.body() != null) {
                        // The redirect body is closed before the next pass so its connection can
                        // be released.
                        response.body().close();
                    }
                } else {
                    break;
                }
            } catch (IOException e) {
                BaseLog.w(e);
            }
            i++;
        } while (i < 5);
        // Closes the last response. The method returns nothing, so neither the status nor a
        // failure reaches the caller.
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }

    @Override
    public DorvitroEvent[] getEvent(String href) {
        // Fetches the event body and parses it into events. A failure other than an auth failure
        // becomes an empty array, while an auth failure is raised by blockingGet on the calling
        // thread.
        return api.getEvent(href)
                .map(DorvitroCalendarRemoteSource::parseEvents)
                .doOnError(DorvitroCalendarRemoteSource::logEventError)
                .onErrorResumeNext(this::fallbackEventOnError)
                .blockingGet();
    }

    @Override
    public DorvitroCalendarEventList getEventList(String href, long syncToken) {
        // Lists every event href with its eTag. After the fallback, any error except an auth
        // failure arrives here as an empty list.
        List<DorvitroEventReportResponse.Response> arrayList = api.findEvents(href, new PropFindCalendarRequest())
                .map(DorvitroEventReportResponse::getResponses)
                .doOnError(DorvitroCalendarRemoteSource::logEventListError)
                .onErrorResumeNext(this::fallbackEventListOnError)
                .blockingGet();
        // null, not an empty list, tells the caller there is nothing to sync.
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }

        // A lone response for the root path is read as no events, so the caller gets null here
        // too.
        if (arrayList.size() == 1 && StringUtils.isRootPath(arrayList.get(0).href)) {
            return null;
        }

        List<DorvitroEventReport> eventList = new ArrayList<>();
        for (DorvitroEventReportResponse.Response response : arrayList) {
            DorvitroEventReport dorvitroEvent = new DorvitroEventReport();
            dorvitroEvent.fullUrl = response.href;
            // eTags are stored without quotes. put adds the quotes again before sending If-Match.
            dorvitroEvent.eTag = QuotedStringUtils.unquote(response.propStat.prop.getETag);
            eventList.add(dorvitroEvent);
        }
        // The caller's syncToken is passed through unchanged, because this listing reads no token
        // from the server.
        return new DorvitroCalendarEventList(eventList, syncToken);
    }

    @Override
    public long getEventListSyncToken(String href) {
        List<DorvitroCalendarSyncTokenResponse.Response> responses = api.findSyncToken(href, new PropFindCalendarSyncTokenRequest())
                .map(DorvitroCalendarSyncTokenResponse::getResponses)
                .doOnError(DorvitroCalendarRemoteSource::logEventListSyncTokenError)
                .onErrorResumeNext(this::fallbackEventListSyncToken)
                .blockingGet();
        // After the fallback, an error or an empty answer both give 0, and only the first
        // response's token is read.
        if (responses.isEmpty()) {
            return 0;
        }
        DorvitroCalendarSyncTokenResponse.Response response = responses.get(0);
        return response.propStat.prop.syncToken;
    }

    @Override
    @Nullable
    public DorvitroEventReport[] getEventListTimeRange(String href, String timeRangeStart, java.util.Date timeRangeEnd) {
        // The start bound is sent as given, while the end is formatted in UTC through dateFormat.
        // Empty or root-only answers give null, as in getEventList.
        List<DorvitroEventReportResponse.Response> responses = api.reportEvents(href, new CalendarReportRequest(timeRangeStart, dateFormat.format(timeRangeEnd)))
                .map(DorvitroEventReportResponse::getResponses)
                .doOnError(DorvitroCalendarRemoteSource::logEventListTimeRangeError)
                .onErrorResumeNext(this::fallbackEventListTimeRange)
                .blockingGet();
        if (responses == null || responses.isEmpty()) {
            return null;
        }

        if (responses.size() == 1 && StringUtils.isRootPath(responses.get(0).href)) {
            return null;
        }

        List<DorvitroEventReport> eventList = new ArrayList<>();
        for (DorvitroEventReportResponse.Response response : responses) {
            DorvitroEventReport dorvitroEvent = new DorvitroEventReport();
            dorvitroEvent.fullUrl = response.href;
            dorvitroEvent.eTag = QuotedStringUtils.unquote(response.propStat.prop.getETag);
            eventList.add(dorvitroEvent);
        }
        return eventList.toArray(new DorvitroEventReport[eventList.size()]);
    }

    @Nullable
    @Override
    public DorvitroCalendarEventList getEventPartialListSyncToken(String href, long syncToken) {
        // On a non-auth error the fallback is an empty response object, which falls through to the
        // final return with the caller's token kept.
        ReportCalendarSyncTokenResponse response = api.reportSyncToken(href, new ReportCalendarSyncTokenRequest(syncToken))
                .doOnError(DorvitroCalendarRemoteSource::logPartialListSyncTokenError)
                .onErrorResumeNext(this::fallbackPartialListSyncToken)
                .blockingGet();
        try {
            // A server token that is missing or not a number throws NumberFormatException, which
            // is ignored, so the caller's token stays in force.
            syncToken = Long.parseLong(response.syncToken);
        } catch (NumberFormatException ignore) {
        }

        List<ReportCalendarSyncTokenResponse.Response> responses = response.responses;
        if (CollectionUtils.isNotNullOrEmpty(responses)) {

            // A single root-path response means the server reported no event changes, and the
            // caller gets null.
            if (responses.size() == 1 && StringUtils.isRootPath(responses.get(0).href)) {
                return null;
            }

            List<DorvitroEventReport> eventList = new ArrayList<>();
            for (ReportCalendarSyncTokenResponse.Response serverEvent : responses) {
                DorvitroEventReport calendarEvent = new DorvitroEventReport();
                calendarEvent.fullUrl = serverEvent.href;
                // With propStat, both eTag and status come from it. Without it, only the
                // response-level status is kept and eTag stays unset.
                if (serverEvent.propStat != null) {
                    calendarEvent.eTag = QuotedStringUtils.unquote(serverEvent.propStat.prop.getETag);
                    calendarEvent.statusCode = serverEvent.propStat.getStatusCode();
                } else {
                    calendarEvent.statusCode = serverEvent.getStatusCode();
                }
                eventList.add(calendarEvent);
            }
            return new DorvitroCalendarEventList(eventList, syncToken);
        }
        // No listed changes still gives a result, with a null list and the current token, so the
        // caller can store the newer token.
        return new DorvitroCalendarEventList(null, syncToken);
    }

    @Override
    public String put(String name, DorvitroEvent dorvitroEvent, String eTagToMatch, boolean create) {
        // The three outcomes are told apart by string: "FAIL" for an unusable token or a failed
        // request, "" when the event cannot be converted, and "SUCCESS" otherwise.
        if (Boolean.FALSE.equals(tokenProvider.getChecked())) {
            BaseLog.w("put - checkValidUserToken not valid");
            return "FAIL";
        }
        String authToken = tokenProvider.getLabel();
        RemoteEvent remoteEvent = RemoteEvent.fromDorvitroEvent(dorvitroEvent, AccountUtils.getAppVersionName(context));
        if (remoteEvent == null) {
            return "";
        }

        DorvitroEvent[] remoteExceptions = dorvitroEvent.exceptions;
        if (remoteExceptions != null && remoteExceptions.length > 0) {
            // Cancelled exceptions must become EXDATEs on the master before it is written.
            // Otherwise the cancelled occurrences would stay in the uploaded series.
            addExceptionEvents(remoteEvent, remoteExceptions);
        }

        // The event is written to bytes once, so the same body can be sent again after each
        // redirect.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        remoteEvent.write(os);

        RequestBody body = RequestBody.create(os.toByteArray(), MediaType.parse("text/calendar;charset=utf-8"));

        OkHttpClient okHttpClient = RetrofitServiceFactory.defaultClient();
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(serverUrl).build();

        Response response = null;
        HttpUrl eventUrl = url.resolve(name);
        // Follows up to 5 redirects.
        for (int i = 0; i < 5; i++) {
            // A null eventUrl, e.g. a name that cannot be resolved, skips every pass. The response
            // then stays null and put returns "FAIL".
            if (eventUrl != null) {
                try {
                    Request.Builder requestBuilder = new Request.Builder()
                            .header("Authorization", authToken)
                            .header("App-key", AccountUtils.getBuildInfo())
                            .header("User-Agent", AccountUtils.getUserAgent())
                            .header("Dorvitro-User-Agent", AccountUtils.getAppUserAgent())
                            .put(body)
                            .url(eventUrl);
                    if (eTagToMatch != null) {
                        // Quotes the unquoted eTag kept by the list methods, so the PUT only
                        // succeeds if the server copy is unchanged.
                        requestBuilder.addHeader("If-Match", QuotedStringUtils.quote(eTagToMatch));
                    }
                    if (create) {
                        // With If-None-Match "*", HTTP makes the PUT fail when a resource already
                        // exists at the URL, so a create never overwrites.
                        requestBuilder.addHeader("If-None-Match", "*");
                    }
                    response = okHttpClient.newCall(requestBuilder.build()).execute();
                    if (response.isRedirect()) {
                        String newLocation = response.header("Location");
                        if (newLocation != null) {
                            eventUrl = eventUrl.resolve(newLocation);
                        }
                        if (response.body() != null) {
                            response.body().close();
                        }
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    BaseLog.w(e);
                }
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        // Only a final 2xx counts. A fifth redirect, an error status, or IOExceptions on every
        // pass all give "FAIL".
        if (response != null && response.isSuccessful()) {
            return "SUCCESS";
        } else {
            return "FAIL";
        }
    }

    private SingleSource<List<CalendarGroupResponse.Response>> fetchCalendarGroup(String principalUrl, String homeSet) {
        return getCalendarGroups(principalUrl, homeSet);
    }

    /**
     * Only item is read. The one caller passes the same object for both parameters.
     */
    private static VTimeZone parseCalendarTimeZone(CalendarGroupResponse.Response item, CalendarGroupResponse.Response response) {
        return CalendarDateUtils.parseTimeZone(item.propStat.prop.calendarTimeZone);
    }

    /**
     * Reads the whole body into memory and uses the charset from its content type, or the default
     * charset if none is given. A null body or a body with no events gives an empty array, never
     * null.
     */
    private static DorvitroEvent[] parseEvents(ResponseBody body) throws IOException {
        if (body != null) {
            final ByteArrayInputStream is = new ByteArrayInputStream(body.bytes());
            Charset defaultCharset = CharsetConstants.DEFAULT_CHARSET;
            final MediaType mediaType = body.contentType();
            if (mediaType != null) {
                defaultCharset = mediaType.charset(defaultCharset);
            }
            final RemoteEvent[] remoteEvents = RemoteEvent.createEvents(is, defaultCharset);
            if (remoteEvents != null && remoteEvents.length != 0) {
                DorvitroEvent[] dorvitroEvents = new DorvitroEvent[remoteEvents.length];
                for (int i = 0; i < remoteEvents.length; i++) {
                    dorvitroEvents[i] = remoteEvents[i].toDorvitroEvent();
                }
                return dorvitroEvents;
            }
        }
        return new DorvitroEvent[0];
    }

    private DorvitroCalendarList buildCalendarList(List<CalendarGroupResponse.Response> responses) {
        List<DorvitroCalendar> calendarList = new ArrayList<>();
        for (CalendarGroupResponse.Response item : responses) {
            // Entries that are not calendars are dropped, so the list can be shorter than the
            // server's answer.
            if (item.propStat.prop.isCalendar()) {
                DorvitroCalendar calendar = new DorvitroCalendar();
                calendar.url = item.href;
                calendar.displayName = item.propStat.prop.displayName;
                calendar.color = parseColor(item.propStat.prop.calendarColor);
                calendar.maywriteContent = item.propStat.prop.currentuserPrivilegeSet.isWriteContent();
                // A token that is no number, such as a URI, or none leaves 0.
                try {
                    calendar.syncToken = Long.parseLong(item.propStat.prop.syncToken);
                } catch (NumberFormatException ignore) {
                }
                // New entries start unsynced, and syncToken stays 0 unless the server gives a
                // numeric token.
                calendar.isSync = false;

                try {
                    // Parsed on the calling (sync) thread. Any error other than the two caught
                    // below is rethrown. Through onErrorResumeNext it turns the whole listing into
                    // the empty result with resultCode -1.
                    VTimeZone vTimeZone = Single.just(item)
                            .map(response -> parseCalendarTimeZone(item, response))
                            .doOnError(BaseLog::w)
                            .blockingGet();
                    // The zone ID is copied only when every level is present. Otherwise
                    // calendar.timeZone keeps its default.
                    if (vTimeZone != null && vTimeZone.getTimeZoneId() != null && vTimeZone.getTimeZoneId().getValue() != null) {
                        calendar.timeZone = vTimeZone.getTimeZoneId().getValue();
                    }
                } catch (NoClassDefFoundError | ExceptionInInitializerError e) {
                    BaseLog.w("getCalendars - e: " + e);
                }
                calendarList.add(calendar);
            }
        }
        // toCalendarList wraps the array. An empty array here still goes through it, unlike the
        // error path, which sets resultCode -1.
        return toCalendarList(
                calendarList.toArray(new DorvitroCalendar[calendarList.size()]));
    }

    private SingleSource handleCalendarLocationResponse(String token, PrincipalPath locationResponse) {
        // Only an absolute principal location is followed: home set, then calendar group, then
        // building the list.
        if (locationResponse.isAbsolute()) {
            return getCalendarHomeSet(token, locationResponse.getHref())
                    .flatMap(response -> fetchCalendarGroup(token, response))
                    .map(this::buildCalendarList)
                    .onErrorResumeNext(DorvitroCalendarRemoteSource::emptyCalendarListOnError);
        } else {
            DorvitroCalendarList result = toCalendarList(new DorvitroCalendar[0]);
            BaseLog.w("getCalendars - locationResponse is not success, resultCode: " + result.resultCode);
            return Single.just(result);
        }
    }

    private static SingleSource emptyCalendarListOnError(Throwable throwable) {
        BaseLog.w("getCalendars - getCalendarGroup, e: " + throwable);
        // Built by hand instead of through toCalendarList so that resultCode -1 and isFirst false
        // mark a failed listing.
        DorvitroCalendarList result = new DorvitroCalendarList();
        result.calendars = new DorvitroCalendar[0];
        result.isFirst = false;
        result.resultCode = -1;
        return Single.just(result);
    }

    private static void logEventError(Throwable throwable) {
        BaseLog.w("getEvent - throwable: " + throwable);
    }

    /**
     * These fallbacks give each read method its empty default, an empty array, empty list or blank
     * response, while errorOrDefault keeps auth failures as errors.
     */
    private SingleSource<DorvitroEvent[]> fallbackEventOnError(Throwable throwable) {
        return errorOrDefault(throwable, new DorvitroEvent[0]);
    }

    private SingleSource<List<DorvitroEventReportResponse.Response>> fallbackEventListOnError(Throwable throwable) {
        return errorOrDefault(throwable, Collections.emptyList());
    }

    private static void logEventListError(Throwable throwable) {
        BaseLog.w("getEventList - throwable: " + throwable);
    }

    private static void logEventListSyncTokenError(Throwable throwable) {
        BaseLog.w("getEventListSyncToken - throwable: " + throwable);
    }

    private SingleSource<List<DorvitroCalendarSyncTokenResponse.Response>> fallbackEventListSyncToken(Throwable throwable) {
        return errorOrDefault(throwable, Collections.emptyList());
    }

    private static void logEventListTimeRangeError(Throwable throwable) {
        BaseLog.w("getEventListTimeRange - throwable: " + throwable);
    }

    private SingleSource<List<DorvitroEventReportResponse.Response>> fallbackEventListTimeRange(Throwable throwable) {
        return errorOrDefault(throwable, Collections.emptyList());
    }

    private static void logPartialListSyncTokenError(Throwable throwable) {
        BaseLog.w("getEventPartialListSyncToken - throwable: " + throwable);
    }

    private SingleSource<ReportCalendarSyncTokenResponse> fallbackPartialListSyncToken(Throwable throwable) {
        return errorOrDefault(throwable, new ReportCalendarSyncTokenResponse());
    }

    // Auth failures are propagated; any other error falls back to the given default value.
    private <T> Single<T> errorOrDefault(Throwable throwable, T defaultValue) {
        // An auth failure is passed on so that blockingGet raises it to the sync caller instead of
        // hiding it as an empty result.
        if (throwable instanceof SyncAdapterAuthInvalidException) {
            return Single.error(throwable);
        }
        return Single.just(defaultValue);
    }
}
