// Stand-in for RongCloud's message base type (not served by any registry here).
package io.rong.imlib.model;

public abstract class MessageContent {
}
