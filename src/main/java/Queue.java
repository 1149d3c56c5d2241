/**
 * FIFO ring buffer whose capacity stays a power of two, so indexes wrap with a mask. When a put
 * fills it, capacity doubles and the run from getPos to the end moves to the upper half.
 */
public class Queue {
	Object[] arr = new Object[1024];
	int putPos;
	int getPos;
	int nElems; 

	public int size() { 
		return nElems; 
	}

	public Object dequeue() { 
		Object o = arr[getPos]; 
		getPos = (getPos + 1) & (arr.length - 1); 
		nElems -= 1; 
		return o; 
	}
	
	public void enqueue(Object o) { 
		arr[putPos] = o; 
		putPos = (putPos + 1) & (arr.length - 1); 
		nElems += 1; 
		if (putPos == getPos) { 
			Object[] newArr = new Object[arr.length*2]; 
			System.arraycopy(arr, 0, newArr, 0, putPos); 
			System.arraycopy(arr, getPos, newArr, arr.length + getPos, 
							 arr.length - getPos); 
			getPos += arr.length; 
			arr = newArr; 
		}
	}
}
