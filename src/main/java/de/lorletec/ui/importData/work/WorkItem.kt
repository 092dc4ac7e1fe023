package de.lorletec.ui.importData.work

import okhttp3.RequestBody

/**
 * One change the import sends to the api: kind 0 creates (body), 1 updates activity id (body),
 * 2 deletes activity id.
 */
class WorkItem(val kind: Int, val id: String?, val body: RequestBody?)
