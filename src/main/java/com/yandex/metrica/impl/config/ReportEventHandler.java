/*
 * Base for event filters that act on a report component; subclasses reach that component through
 * getOwner.
 */
package com.yandex.metrica.impl.config;

public abstract class ReportEventHandler
        implements EventFilter {
    private final ReportComponent owner;

    protected ReportEventHandler(ReportComponent owner) {
        this.owner = owner;
    }

    protected ReportComponent getOwner() {
        return owner;
    }
}
