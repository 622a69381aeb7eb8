/*
 * Empty public base class that adds no fields or methods of its own.
 */
package ads.core;

public class AdsBase {
}
