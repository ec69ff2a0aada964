/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.altero.huaxiu.model.base;

public class BaseModel {
}
