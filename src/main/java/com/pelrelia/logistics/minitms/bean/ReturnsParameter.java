/*
 * Response envelope read through Jackson 1.x annotations, which map the JSON keys Success,
 * DataValue, ErrorText, RowCount and Status onto private fields with plain getters and setters.
 */
package com.pelrelia.logistics.minitms.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class ReturnsParameter {

    /**
     * A primitive boolean, so a response without this key reads as false.
     */
    @JsonProperty("Success")
    private boolean Success;

    /**
     * Carried as text; a structured result has to be parsed further by the caller.
     */
    @JsonProperty("DataValue")
    private String DataValue;

    @JsonProperty("ErrorText")
    private String ErrorText;

    /**
     * A String rather than a number, so a caller that needs a count must parse it and handle a
     * null or non-numeric value.
     */
    @JsonProperty("RowCount")
    private String RowCount;

    @JsonProperty("Status")
    private String Status;


    public String getErrorText() {
        return ErrorText;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }

    public String getRowCount() {
        return RowCount;
    }

    public void setRowCount(String rowCount) {
        RowCount = rowCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getDataValue() {
        return DataValue;
    }

    public void setDataValue(String dataValue) {
        DataValue = dataValue;
    }
}
