/*
 * Pattern view display states. The unlock listener sets Correct or Wrong after each check.
 */
package com.dorvevel.transport.pay.util;

// 显示密码输入时的提示内容显示的模式
public enum DisplayMode {
    Correct, Animate, Wrong
}
