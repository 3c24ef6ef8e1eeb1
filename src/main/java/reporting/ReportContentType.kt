package reporting

/** The same enum under the package name the quests' click dispatcher imports. */
typealias ReportContentType = report.ReportContentType
