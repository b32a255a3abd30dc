/*
 * Copies a bundled asset archive to local storage. unzipToLocal checks a version marker, then
 * copies the archive through DownLoadFile and decrypt into a local zip, extracts it with
 * unZipFiles and writes the marker. decrypt either copies bytes as they are or XORs them with an
 * eight-byte key taken from the stream head. Other methods delete file trees, read files into byte
 * arrays and compute MD5 hex strings.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {
	
	/**
	 * @param in
	 * 			输入流
	 * @param out
	 * 			输出流
	 * @param enc
	 * 			为true时原样复制；否则以输入流开头8字节为密钥异或解密
	 */
	private static void decrypt(InputStream in, OutputStream out, 
			boolean enc) throws Exception{
    	// The key is read only when enc is false, and readBytes fills all 8 bytes so the payload
    	// starts after them.
    	final byte[] key = new byte[8];
    	
    	if(!enc){
    		readBytes(in, key);
    	}
		
    	final byte[] mid = new byte[8192];
    	final byte[] tem = new byte[8192];
    	
    	int i;
    	int j = 0;
    	
		// j keeps the key position across buffer reads, so payload byte n is always XORed with
		// key[n % 8], whatever the chunk sizes.
		while((i = in.read(mid)) > 0){
			
			if(!enc){
				for (int m = 0; m < i; ++m) {
					tem[m] = (byte) (mid[m] ^ key[j++]);
					
					if(j == 8){
						j = 0;
					}
				}
				out.write(tem, 0, i);
			}else{
				out.write(mid, 0, i);
			}
		}
    }
	
	/**
	 * 删除文件或文件夹
	 * @param file
	 */
	public static void delete(File file){
		try {
			// A missing path only logs and returns. Directories are emptied recursively before
			// their own delete, because File.delete removes only empty directories.
			if(!file.exists()){
				System.out.println("'" + file.getName() + "' is not exists");
				return;
			}
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] files = file.listFiles();
				for(int i = 0; i < files.length; i++){
					delete(files[i]);
				}
				file.delete();
			}
			return;
		} catch (Exception e) {
			System.out.print("unable to delete the folder!" );
		}
	}
	
	/**
	 * 将文件转为byte数组
	 * @param downFile
	 */

    public static byte[] file2Bytes(File downFile){
    	// Copies the file in 1024-byte chunks into memory. Any failure prints the trace and
    	// returns null.
    	try {
            FileInputStream in = new FileInputStream(downFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.close();
            return out.toByteArray();
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }
    
    /**
     * 获取传入文件的MD5参数
     * 当传入的文件不存在时，返回null
     * 产生异常时，返回null
     * @param file
     * @return 传入文件的MD5参数
     */
    public static String getMD5(File file) {
        if (file.isFile()) {
        	byte[] buffer = new byte[1024*10];
    		int len;
    		MessageDigest digest;
            try {
            	digest = MessageDigest.getInstance("MD5");
            	FileInputStream in = new FileInputStream(file);
            	while((len = in.read(buffer, 0, buffer.length)) != -1){
            		digest.update(buffer, 0, len);
            	}
            	in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// Signum 1 reads the digest as unsigned. toString(16) drops leading zeros, so the hex
			// can be shorter than 32 characters.
			return new BigInteger(1, digest.digest()).toString(16);
        } else {
            return null;
        }
    }
    
    /**
     * 获取传入byte[]参数的MD5
     * 产生异常时，返回null
     * @param bytes
     * @return 传入数据的MD5参数
     */
    public static String getMD5(byte[] bytes) {
        try {
        	// Same unsigned hex formatting as the File overload.
        	MessageDigest digest = MessageDigest.getInstance("MD5");
        	digest.update(bytes);
			return new BigInteger(1, digest.digest()).toString(16);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
    
    /**
     * Loops until b is full, because one read may return fewer bytes than asked for.
     */
    private static void readBytes(InputStream inputStream, byte[] b) throws IOException {  
        int offset = 0;  
        int size = b.length;  
        do {  
            int read = inputStream.read(b, offset, size);  
            size -= read;  
            offset += read;  
        } while (size > 0);  
    }  
    
    /**
     * 压缩文件（解压）
     * @param F 压缩包的路径
     * @param flat 存放解压后的路径<br>
     * 			   若指定路径存在文件，则此文件会被覆盖<br>
     * 			   若指定路径不存在，则会创建路径
     */
    public static void unZipFiles(File F, File flat) throws Exception {  
        ZipFile zipFile = new ZipFile(F);
        try {
        Enumeration<? extends ZipEntry> emu = zipFile.entries();  
        while(emu.hasMoreElements()){  
            ZipEntry entry = (ZipEntry)emu.nextElement();  
            String entryName = entry.getName();
            InputStream in = zipFile.getInputStream(entry);
            try {
            //用流的方式输出到本地文件夹
            String outPath = (flat.getPath() + "/" + entryName).replace('\\', '/');
            File file = null;
            int index = outPath.lastIndexOf('/');
            String filePath = outPath.substring(0, index);
            file = new File(filePath);
            if(!file.exists()){
            	file.mkdirs();
            }
            // An entry whose path already exists as a directory is skipped. The enclosing finally
            // still closes its input stream.
            file = new File(outPath);
            //ZipFolder没有流
            if(file.isDirectory())
            	continue;
            OutputStream out = new FileOutputStream(outPath); 
            try {
            byte[] buf1 = new byte[1024];  
            int len;  
            while((len = in.read(buf1)) > 0){  
                out.write(buf1,0,len);  
            }  
            } finally {
            out.close();
            }
            } finally {
            in.close();
            }
        }
        } finally {
        // The archive is closed even when an entry fails.
        zipFile.close();
        }
        System.out.println("******************解压完毕********************");  
    } 
    
    /**
     * Holds the target file. write opens it fresh, runs decrypt, and closes the output even on
     * failure, only printing exceptions. The input stream is left for the caller to close.
     */
    static public class DownLoadFile {
    	
    	private File localFile;
    	
    	public DownLoadFile(File localFile) {
    		this.localFile = localFile;
    	}
    	
    	public void write(InputStream in, boolean enc) {
			OutputStream out = null;
			try {
				out = new FileOutputStream(localFile);
				decrypt(in, out, enc);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(out != null){
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
    	}
    }
    
    /** 
	 * 根据版本,将assets.zip解压到本地 
	 * */ 
	public static void unzipToLocal(String version) { 
		
		// A null or empty version falls back to a fixed default.
		if(version == null || version.length() == 0){
			version = "1.0.0";
		}

		// A system property can name the archive to use. Without it, the default archive is used
		// with enc true, which decrypt copies unchanged, while a named archive is XOR-decoded.
		String zipName = System.getProperty("assetsName");
		boolean enc = false;
		
		if(zipName == null){
			zipName = "assets.zip";
			enc = true;
		}
		
		long st = System.currentTimeMillis();
		try { 
			FileHandle versionFile = Gdx.files.local("sgver_");
			
			
			// Extraction runs only when the marker file is missing or holds a different version.
			// The marker is written after extraction, so a failed extraction is retried on the
			// next start.
			if(!versionFile.exists() || !versionFile.readString("utf-8").equals(version)){
				// 目标文件夹为当前目录 
				File des = Gdx.files.local(".").file();
				// 先得到zip文件,拷贝到files目录中 
				File zipFile = Gdx.files.local("my.zip").file(); 
				DownLoadFile dlf = new DownLoadFile(zipFile); 
				
				//利用data目录下的资源更新包
				InputStream in = Gdx.files.internal(zipName).read();
				
				// The archive is staged as a local file first, because ZipFile reads from a File.
				dlf.write(in, enc);
				
				in.close();
				

				// 调用unZipFiles解压 
				Util.unZipFiles(zipFile, des);
				versionFile.writeString(version, false, "utf-8");
				// 解压完成后将压缩包删除 
				zipFile.delete(); 
			}
			
			System.out.println("unzip complete! total used "+(System.currentTimeMillis()-st)+" millis");
			
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 
}
