// Stand-in for the analytics SDK's config reset event: tells every ConfigProvider to drop its cached config.
package com.yandex.metrica.impl.config;

public class ConfigResetEvent extends Event {
}
