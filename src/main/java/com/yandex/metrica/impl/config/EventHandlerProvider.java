/*
 * Maps each event type to the report handlers that should run for it. For a given type, the list
 * is assembled in a fixed order: first the common chain's handlers for that type, then the group
 * registered for the type, then the handlers of an optional extra chain. The type-to-group table
 * is filled in the constructor and can be changed later through addHandler. All handlers come from
 * a single ReportHandlers instance built for the reporter.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.Nullable;

import com.yandex.metrica.impl.ReportTypes;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventHandlerProvider extends HandlerProvider<ReportEventHandler> {
    private final ReportHandlers reportHandlers;
    /**
     * Several types map to one shared CommonEventHandlerGroup instance, so a lookup for any of
     * them yields the same group object.
     */
    private final Map<ReportTypes.EventType, HandlerGroup<ReportEventHandler>> handlersByType;
    @Nullable
    private HandlerChain<ReportEventHandler> defaultHandler;
    /**
     * Optional chain whose handlers are appended after the type's group; null means nothing is
     * appended.
     */
    @Nullable
    private HandlerChain<ReportEventHandler> extraHandler;

    public EventHandlerProvider(ReportComponent reporter) {
        this.reportHandlers = new ReportHandlers(reporter);
        this.defaultHandler = new CommonHandlerChain(reportHandlers);
        this.handlersByType = new HashMap<ReportTypes.EventType, HandlerGroup<ReportEventHandler>>();
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_ACTIVATION,
                new ActivationHandlerGroup(reportHandlers));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_START,
                new StartHandlerGroup(reportHandlers));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_REGULAR,
                new RegularHandlerGroup(reportHandlers));
        // This single instance is reused for user exceptions, referrer, statbox, custom event, app
        // open, user profile and revenue events.
        CommonEventHandlerGroup statboxHandler = new CommonEventHandlerGroup(reportHandlers);
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_EXCEPTION_USER,
                statboxHandler);
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_SEND_REFERRER,
                statboxHandler);
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_STATBOX,
                statboxHandler);
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_CUSTOM_EVENT,
                statboxHandler);
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_APP_OPEN,
                statboxHandler);
        handlersByType.put(
                ReportTypes.EventType.EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS,
                new InstalledAppsHandlerGroup(reportHandlers)
        );
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_PURGE_BUFFER,
                new PurgeBufferHandlerGroup(reportHandlers));
        // Types with one dedicated handler are wrapped in a SingleHandlerGroup around the matching
        // handler from reportHandlers.
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_NATIVE_CRASH,
                new SingleHandlerGroup(reportHandlers, reportHandlers.getNativeCrashHandler()));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED,
                new UnhandledExceptionHandlerGroup(reportHandlers));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_IDENTITY,
                new IdentityHandlerGroup(reportHandlers));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_SET_USER_INFO,
                new UserInfoHandlerGroup(reportHandlers));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_REPORT_USER_INFO,
                new SingleHandlerGroup(reportHandlers, reportHandlers.getUserInfoHandler()));

        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_APP_ENVIRONMENT_UPDATED,
                new SingleHandlerGroup(reportHandlers, reportHandlers.getEnvironmentUpdateHandler()));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_APP_ENVIRONMENT_CLEARED,
                new SingleHandlerGroup(reportHandlers, reportHandlers.getEnvironmentClearHandler()));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_SEND_USER_PROFILE,
                statboxHandler);
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_SET_USER_PROFILE_ID,
                new SingleHandlerGroup(reportHandlers, reportHandlers.getProfileIdHandler()));
        handlersByType.put(ReportTypes.EventType.EVENT_TYPE_SEND_REVENUE_EVENT,
                statboxHandler);
    }

    /**
     * Replaces any group already registered for the type, including the defaults set in the
     * constructor.
     */
    public void addHandler(ReportTypes.EventType eventType,
            HandlerGroup<ReportEventHandler> handler) {
        handlersByType.put(eventType, handler);
    }

    /**
     * Passing null stops any extra handlers from being appended.
     */
    public void setExtraHandler(
            @Nullable HandlerChain<ReportEventHandler> extraHandler) {
        this.extraHandler = extraHandler;
    }

    public ReportHandlers getReportHandlers() {
        return reportHandlers;
    }

    @Override
    public HandlerCollection<ReportEventHandler> getHandlers(int eventType) {
        List<ReportEventHandler> handlers = new LinkedList<ReportEventHandler>();
        ReportTypes.EventType type = ReportTypes.EventType.fromValue(eventType);
        if (defaultHandler != null) {
            defaultHandler.addHandlers(type, handlers);
        }
        // A type with no registered group still gets the common chain's handlers and the extra
        // chain's handlers.
        HandlerGroup<ReportEventHandler> handler = handlersByType.get(type);
        if (handler != null) {
            handler.addHandlers(handlers);
        }
        if (extraHandler != null) {
            extraHandler.addHandlers(type, handlers);
        }
        // A fresh list is built on each call, and the returned HandlerList is read-only, so
        // callers cannot change what later calls return.
        return new HandlerList<ReportEventHandler>(handlers);
    }
}
