/*
 * Concrete, member-less subclass of the library's abstract content provider, so it can be
 * instantiated.
 */
package com.dorsavel.pfp;

public class MetricaContentProvider extends com.yandex.metrica.MetricaContentProvider {
}
