/*
 * Reads two kinds of server result held as untyped maps. convertEnabledServices walks a list of
 * service status maps and keeps a DorvitroService for each known mobile service name whose flags
 * pass isServiceEnabled. hasUnreadStream digs content, counts, stream and unread out of one result
 * and reports whether the count is positive. A null on either public path throws
 * IllegalArgumentException rather than returning a default.
 */
package app.mapper;

import androidx.annotation.NonNull;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.common.domain.entities.DorvitroService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ServiceConverter {

    /**
     * A service counts as enabled only when memberAcl is TRUE and neither use nor ipAcl is FALSE.
     * A missing use or ipAcl key passes, but a missing memberAcl fails. Example: {use: true,
     * memberAcl: true} gives true, and {memberAcl: false} gives false. A non-Boolean value under
     * any of these keys throws ClassCastException.
     */
    private boolean isServiceEnabled(@NonNull Map map) {
        Boolean used = (Boolean) map.get("use");
        if (Boolean.FALSE.equals(used)) {
            return false;
        }

        Boolean ipAcl = (Boolean) map.get("ipAcl");
        if (Boolean.FALSE.equals(ipAcl)) {
            return false;
        }

        Boolean memberAcl = (Boolean) map.get("memberAcl");
        if (Boolean.TRUE.equals(memberAcl)) {
            return true;
        }

        return false;
    }

    /**
     * Empty input returns the immutable empty list; otherwise the result is a new list in input
     * order. Names other than the four handled ones are dropped, and a name listed twice adds its
     * service twice.
     */
    private List<DorvitroService> convertServices(@NonNull List<Map> services) {
        if (services.isEmpty()) {
            return Collections.emptyList();
        }

        List<DorvitroService> enabledServices = new ArrayList<>();
        for (Map serviceStatus : services) {
            if (isIncomplete(serviceStatus)) {
                continue;
            }

            // A "name" value that is not a String throws ClassCastException here.
            String name = (String) serviceStatus.get("name");
            if ("project-mobile".equals(name) && isServiceEnabled(serviceStatus)) {
                enabledServices.add(DorvitroService.PROJECT);
            } else if ("mail-mobile".equals(name) && isServiceEnabled(serviceStatus)) {
                enabledServices.add(DorvitroService.MAIL);
            } else if ("wiki-mobile".equals(name) && isServiceEnabled(serviceStatus)) {
                enabledServices.add(DorvitroService.WIKI);
            } else if ("calendar-mobile".equals(name) && isServiceEnabled(serviceStatus)) {
                enabledServices.add(DorvitroService.CALENDAR);
            }
        }
        return enabledServices;
    }


    /**
     * Only null maps and maps without a "name" key count as incomplete. A "name" key mapped to
     * null passes here and then matches no service.
     */
    private boolean isIncomplete(Map serviceStatus) {
        if (serviceStatus == null) {
            return true;
        }

        if (!serviceStatus.containsKey("name")) {
            return true;
        }

        return false;
    }

    public List<DorvitroService> convertEnabledServices(JsonResults<Map> results) {
        if (results == null) {
            throw new IllegalArgumentException("convertEnabledServices results is null");
        }
        List<Map> services = results.getContents();

        if (services == null) {
            throw new IllegalArgumentException("convertEnabledServices contents is null");
        }
        return convertServices(services);
    }

    /**
     * Returns true only for a positive unread count, so 0.0 gives false. A missing level along
     * content, counts, stream or unread throws IllegalArgumentException, and the message names
     * that level.
     */
    public Boolean hasUnreadStream(JsonResult<Map> unreadCountResult) {
        if (unreadCountResult == null) {
            throw new IllegalArgumentException("convertNewStreamIfExist result is null");
        }
        Map resultData = unreadCountResult.getContent();
        if (resultData == null) {
            throw new IllegalArgumentException("convertNewStreamIfExist content is null");

        }

        Map countsMap = (Map) resultData.get("counts");
        if (countsMap == null) {
            throw new IllegalArgumentException("convertNewStreamIfExist countsMap is null");
        }

        Map streamMap = (Map) countsMap.get("stream");
        if (streamMap == null) {
            throw new IllegalArgumentException("convertNewStreamIfExist streamMap is null");
        }

        // The count must already be a Double; an Integer or Long stored here throws
        // ClassCastException.
        Double unread = (Double) streamMap.get("unread");
        if (unread == null) {
            throw new IllegalArgumentException("convertNewStreamIfExist unread is null");
        }
        return unread > 0;
    }
}
