// Stand-in for the map SDK's overlay (stubs/): what BaiduMap.addOverlay returns.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
