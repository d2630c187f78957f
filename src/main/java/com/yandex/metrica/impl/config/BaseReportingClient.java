/*
 * Forwards each event to a shared report component unless that component is destroyed. Before
 * handing the event over, it refreshes the component's configuration, except for service events,
 * which are handled without touching the configuration.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

public class BaseReportingClient extends AbstractClient<ReportComponent> {

    public BaseReportingClient(@NonNull Context context,
            @NonNull ReportComponent reporter) {
        super(context, reporter);
    }

    @Override
    public void dispatch(@NonNull ReportEvent event, @NonNull ClientConfiguration config) {
        ReportComponent reporter = getComponent();
        if (!reporter.isDestroyed()) {
            if (!ReportTypes.isServiceEvent(event.getType())) {
                reporter.updateConfiguration(config);
            }
            reporter.handleReport(event);
        }
    }
}
