// Stand-in for PRDownloader 0.6 Error: what a failed download reports (the server's error text, if it sent one).
package com.downloader;

public class Error {
    private String serverErrorMessage;

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }
}
