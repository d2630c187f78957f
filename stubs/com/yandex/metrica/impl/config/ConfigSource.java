// Stand-in for the analytics SDK's config source: what a ConfigProvider merges its input from.
package com.yandex.metrica.impl.config;

public interface ConfigSource {
}
