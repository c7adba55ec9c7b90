/*
 * Returns the same fixed date on every call, built fresh each time.
 */
package dates;

import java.time.LocalDate;

public final class DateProvider {

    /** The promoted-app menu items show on the days after this one. */
    public static LocalDate releaseDate() {
        return LocalDate.of(2023, 1, 1);
    }
}
