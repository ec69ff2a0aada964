/* Stand-in for Android-PickerView's TimePickerView: the app only declares a field of this type and never
 * builds or shows one, so the class has no members. */
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
