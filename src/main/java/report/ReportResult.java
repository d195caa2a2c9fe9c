package report;

import response.VerifyResponseData;

/** The purchase server's answer to an event upload: only code and message. */
public class ReportResult extends VerifyResponseData {
}
