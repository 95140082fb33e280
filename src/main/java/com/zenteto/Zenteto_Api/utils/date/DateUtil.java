/*
 * Converts between Date and fixed day-month-year text patterns, building a new SimpleDateFormat on
 * each call so calls share no formatter state.
 */
package com.zenteto.Zenteto_Api.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import lombok.SneakyThrows;
import org.springframework.stereotype.Component;

@Component
public class DateUtil {
    @SneakyThrows
    public Date convertStringToDate(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A null string yields the current time, and unparsable text throws ParseException
        // unchecked through SneakyThrows.
        if(Objects.nonNull(dateStr)) {
            return sdf.parse(dateStr);
        }
        return new Date();
    }

    public String convertDateToReadableFormat(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String readableDate = "";

        if (Objects.nonNull(date)) {
            readableDate = sdf.format(date);
        }

        return readableDate;
    }
}
