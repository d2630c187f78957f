// Stand-in for the analytics SDK's base component: a component shared by clients, destroyed once its last client closes.
package com.yandex.metrica.impl.config;

public abstract class BaseComponent {
    private int clientCount;
    private boolean destroyed;

    synchronized void attachClient() {
        clientCount++;
    }

    /**
     * The component is destroyed when its last client detaches.
     */
    synchronized void detachClient() {
        clientCount--;
        if (clientCount <= 0) {
            destroy();
        }
    }

    public synchronized void destroy() {
        destroyed = true;
    }

    public synchronized boolean isDestroyed() {
        return destroyed;
    }
}
