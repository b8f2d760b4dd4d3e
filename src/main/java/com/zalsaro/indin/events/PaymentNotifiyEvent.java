/*
 * Empty class that does not extend BaseEvent and carries no data.
 */
package com.zalsaro.indin.events;

public class PaymentNotifiyEvent {
}
