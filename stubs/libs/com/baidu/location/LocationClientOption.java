/* Stand-in for the Baidu location SDK's LocationClientOption: the settings of a location request, which the
 * stand-in LocationClient has no use for (its place is already in bd09ll, needs no GPS, address or repeat). */
package com.baidu.location;

public class LocationClientOption {
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
