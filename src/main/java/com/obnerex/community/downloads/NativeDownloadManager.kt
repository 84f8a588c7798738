package com.obnerex.community.downloads

import com.salesforce.android.shared.sfdcid.SfdcId

/**
* Manager for downloading files via a native [DownloadManager]
*/
interface NativeDownloadManager {
    /**
     * Start downloading the file using an identifier identified by the js interface
     * @param recordId - unique record identifier as provided by the js interface
     */
    suspend fun enqueue(recordId: SfdcId)
}
