/*
 * Carries one check's outcome: a found version, an exception, or neither.
 */
package com.branoro.airquality.update;

import com.branoro.airquality.model.CityInfo;

class VersionResult
{
    final VersionChecker checker;

    public CityInfo version;

    public Exception error;

    VersionResult(VersionChecker checker)
    {
        this.checker = checker;
    }
}
