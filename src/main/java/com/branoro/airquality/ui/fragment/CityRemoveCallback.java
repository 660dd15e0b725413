/*
 * Callback contract for asking an implementer to delete one City.
 */
package com.branoro.airquality.ui.fragment;

import com.branoro.airquality.model.City;

public interface CityRemoveCallback {
    /**
     * 删除指定的{@link City}对象
     */
    void removeCity(City city);
}
