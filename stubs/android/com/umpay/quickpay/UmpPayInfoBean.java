// Stand-in for the UMPay quick-pay SDK, which is not served: the payer details bean (the app leaves it empty).
package com.umpay.quickpay;

public class UmpPayInfoBean {
}
