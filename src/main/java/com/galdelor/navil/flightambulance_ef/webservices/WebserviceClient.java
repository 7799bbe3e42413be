/*
 * Wraps HTTP calls that return the response body as a string, or WEBSERVICE_ERROR when a call
 * fails. performPostCall sends a JSON object and performGetCall reads a URL; both write to
 * standard output for logging.
 */
package com.galdelor.navil.flightambulance_ef.webservices;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class WebserviceClient {

    public static String WEBSERVICE_ERROR = "Webservice Failed";

    public String performPostCall(String requestURL, JSONObject postDataParams) {

        URL url;
        String response = "";
        try {

            url = new URL(requestURL);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestMethod("POST");

            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(postDataParams.toString());

            writer.flush();
            writer.close();
            int HttpResult = conn.getResponseCode();

            // Only status 200 counts as success; any other code, including other 2xx codes,
            // disconnects and returns WEBSERVICE_ERROR without reading the body.
            if (HttpResult == HttpURLConnection.HTTP_OK) {

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                String line;

                while ((line = br.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line body "{}" comes back as
                    // "{}\n".
                    response += line + "\n";
                }

                br.close();
            } else {
                conn.disconnect();
                return WEBSERVICE_ERROR;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return WEBSERVICE_ERROR;
        }

        System.out.println("response-" + response);
        return response;
    }


    public String performGetCall(String urlStr) {

        System.out.println("url-" + urlStr);

        URL url = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder;

        try {

            url = new URL(urlStr);
            URLConnection connection = url.openConnection();

            connection.setDoOutput(false);

            // No charset is given, so the platform default decodes the body, unlike the UTF-8
            // reader in performPostCall.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            stringBuilder = new StringBuilder();

            String line = null;
            // Lines are joined without separators, so a body of "a" and "b" on two lines returns
            // "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            return stringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return WEBSERVICE_ERROR;
        } finally {
            // If the URL or the connection failed, reader is still null; the exception that close
            // then raises is swallowed, so the error string from the catch is what gets returned.
            try{
                reader.close();
            }catch (Exception e) {  }
        }
    }
}
