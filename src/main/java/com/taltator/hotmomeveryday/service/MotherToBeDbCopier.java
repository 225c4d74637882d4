/*
 * Copies the Mothertobe.db class-path resource into a fixed databases directory path, but only
 * when that directory already exists. Otherwise a call only creates the directory, and a later
 * call does the copy. Any failure is caught inside, so the method never throws to its caller.
 */
package com.taltator.hotmomeveryday.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MotherToBeDbCopier {
	/**
	 * This app's databases directory.
	 */
	private String targetDirectory ="/data/data/com.taltator.hotmomeveryday/databases/";   
    private String dbFileName ="Mothertobe.db";  
   
    /**  
     * 拷贝类路径资源中的db文件到目标目录下，目录不存在时只创建目录  
     */  
    public  void copyDatabase() {  
        try {  
            String databaseFileName = targetDirectory + dbFileName;  
            File dir = new File(targetDirectory);  
           
            if (dir.exists()) {
            	   
				InputStream is = this.getClass().getClassLoader().getResourceAsStream(dbFileName);
            	   
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(databaseFileName);  
                    byte[] buffer = new byte[8192];  
                    int count = 0;  
              
                    // Reads until the stream is exhausted; an existing file at that path is
                    // overwritten.
                    while ((count = is.read(buffer)) > 0) {  
                        fos.write(buffer, 0, count);   
                    }  
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            } else {  
                dir.mkdirs();  
            }  
        } catch (Exception e) {  
            // Failures are only printed, so the caller cannot tell whether the copy happened.
            e.printStackTrace();  
        }  
    }  


}
