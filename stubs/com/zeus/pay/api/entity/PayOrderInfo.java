// Stand-in for the channel SDK's unconsumed order (com.zeus.pay.api.entity); nothing reads a field.
package com.zeus.pay.api.entity;

public class PayOrderInfo {
}
