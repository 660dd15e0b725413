package com.telvarex.app;

/**
 * 资源属性 ID
 */
public final class AttrIds {
}
